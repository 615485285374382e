/*
 * A ListView that adds a pull-down refresh header and a footer that loads the next page once the
 * list comes to rest with the footer in view. Touch events move the header through DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and the header's top padding follows the
 * finger. Letting go in RELEASE_TO_REFRESH starts a repeating AutoListRefreshTask and calls the
 * refresh listener, and refreshComplete hides the header again. For paging, the footer check sets
 * isLoading and calls startLoading; the caller reports the page size through onLoadFinished, which
 * clears isLoading and updates the footer and hasNoMore.
 */
package com.easemob.chatuidemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridatra.together.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import unnamed.AutoListRefreshTask;
import unnamed.AutoListLoadTask;

/**
 * @Description: 自动加载更多的ListView
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	// 下拉刷新的状态
	private static final int STATE_DONE = 0;
	/**
	 * States normally run DONE, then PULL_TO_REFRESH on the first downward move,
	 * RELEASE_TO_REFRESH past headerHeight + 20 px, and REFRESHING on lifting the finger.
	 */
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	//当前状态
	private int currentState;
	/**
	 * Set before startLoading and cleared only by onLoadFinished, so one page load runs at a time.
	 */
	private boolean isLoading = false;
	private boolean loadEnabled = true;
	/**
	 * Set by setResultSize when a page comes back short or empty, and it blocks further loads
	 * until a full page is reported.
	 */
	private boolean hasNoMore = false;
	/**
	 * setResultSize compares each result count against this: a count at or above it means more
	 * pages may exist.
	 */
	private int pageSize = 10;

	
	private Context viewContext;
	private View headerView;
	private View footerView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipText;
	private TextView lastUpdateText;
	
	private TextView loadFullText;
	private TextView noDataText;
	private TextView moreText;
	private ProgressBar loadProgress;
	
	
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	
	private LayoutInflater inflater;
	
	/**
	 * Finger Y from ACTION_DOWN, in pixels; a pull counts only if that down event came while the
	 * first visible item was 0.
	 */
	private int touchStartY;
	private boolean touchActive;
	
	// 第一个可见项
	private int firstVisibleItem;
	// 滚动状态
	private int scrollState;
	
	/**
	 * The layout's own top padding, saved before the header is hidden and restored while
	 * refreshing.
	 */
	private int headerPaddingTop;
	/**
	 * Measured header height; a top padding of -headerHeight hides the header completely.
	 */
	private int headerHeight;
	
	private Timer refreshTimer;
	private OnRefreshListener refreshListener;
	
	private Timer loadTimer;
	private OnLoadListener loadListener;

	
	/**
	 * 是否正在加载
	 */
	public static boolean isLoading(AutoListView view) {
		// These static accessors take the view as an argument, so code outside the instance can
		// read or clear its private fields.
		return view.isLoading;
	}

	/**
	 * 获取刷新Timer
	 */
	public static Timer getRefreshTimer(AutoListView view) {
		return view.refreshTimer;
	}

	/**
	 * 清空刷新timer
	 */
	public static void clearRefreshTimer(AutoListView view) {
		// Only the reference is dropped; the Timer object itself is not touched here.
		view.refreshTimer = null;
	}
	
	
	/**
	 * 获取加载Timer
	 */
	public static Timer getLoadTimer(AutoListView view) {
		return view.loadTimer;
	}

	/**
	 * 清空加载timer
	 */
	public static void clearLoadTimer(AutoListView view) {
		view.loadTimer = null;
	}
	
	public static Context getViewContext(AutoListView view) {
		return view.viewContext;
	}
	
	
	public AutoListView(Context context) {
		super(context);
		// All three constructors call initView, so the header and footer exist however the view is
		// built.
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 设置刷新监听
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}
	
	/**
	 * 设置加载监听
	 */
	public void setOnLoadListener(OnLoadListener listener) {
		// Setting a load listener turns loading back on, undoing any earlier setLoadEnable(false).
		loadEnabled = true;
		this.loadListener = listener;
	}
	
	/**
	 * 设置是否加载
	 */
	public void setLoadEnable(boolean load) {
		loadEnabled = load;
	}
	
	/**
	 * 获取每页的数量
	 */
	public int getPageSize() {
		return pageSize;
	}
	
	/**
	 * 设置每页的数量
	 */
	public void setPageSize(int size) {
		pageSize = size;
	}
	
	/**
	 * 初始化视图控件
	 */
	private void initView(Context context) {
		viewContext = context;
		
		// The arrow turns from 0 to -180 degrees about its centre in 100 ms, and fillAfter keeps
		// it in the end position.
		flipUpAnimation = new RotateAnimation(0, -180, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(100);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(100);
		flipDownAnimation.setFillAfter(true);
		
		inflater = LayoutInflater.from(context);
		
		footerView = inflater.inflate(R.layout.listview_footer, null);
		loadFullText = (TextView)footerView.findViewById(R.id.loadFull);
		noDataText = (TextView)footerView.findViewById(R.id.noData);
		moreText = (TextView)footerView.findViewById(R.id.more);
		loadProgress = (ProgressBar)footerView.findViewById(R.id.loading);
	
		headerView = inflater.inflate(R.layout.pull_to_refresh_header, null);
		arrowImage = (ImageView)headerView.findViewById(R.id.arrow);
		tipText = (TextView)headerView.findViewById(R.id.tip);
		lastUpdateText = (TextView)headerView.findViewById(R.id.lastUpdate);
		progressBar = (ProgressBar) headerView.findViewById(R.id.refreshing);
		
		// Read before setHeaderPadding changes it, so REFRESHING can put back the layout's value.
		headerPaddingTop = headerView.getPaddingTop();
		
		// 测量头部的高度
		ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The header is not attached yet, so it is measured with a zero parent size. A positive
		// layout height is used exactly; otherwise the height is UNSPECIFIED and the header wraps
		// its content. For example, a wrap_content header 60 px tall gives headerHeight = 60.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int height = layoutParams.height;
		headerView.measure(childWidthSpec,
				height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		
		// With headerHeight 60 the top padding becomes -60, which pushes the whole header above
		// the list top.
		setHeaderPadding(-headerHeight);
		addHeaderView(headerView);
		addFooterView(footerView);
		setOnScrollListener(this);
	}

	/**
	 * 开始加载
	 */
	public final void startLoading() {
		//每10秒执行一次
		loadTimer = new Timer();
		// First run 10 s from now, then every 10 s on the Timer's own thread. Each call creates a
		// new Timer and overwrites the previous reference.
		loadTimer.schedule(new AutoListLoadTask(this), 10*1000, 10*1000);
		
		if (loadListener != null) {
			// The listener runs on the calling thread, after the timer is scheduled.
			loadListener.onLoad();
		}
	}
	
	/**
	 * 刷新加载完毕
	 */
	public final void refreshComplete(){
		// Fills the R.string.lastUpdateTime format with the current time from getCurrentTime.
		lastUpdateText.setText(
				getContext().getString(R.string.lastUpdateTime, getCurrentTime()));
		// DONE makes updateHeaderState hide the header and reset the arrow.
		currentState = STATE_DONE;
		updateHeaderState();
	}
	
	public final void onLoadFinished(int resultSize) {
		// Cleared before the footer updates, so the next idle scroll that reaches the footer can
		// load again unless setResultSize sets hasNoMore.
		this.isLoading = false;
		setResultSize(resultSize);
	}
	
	/**
	 * 滚动监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only the first visible position is kept; onTouchEvent uses it to allow a pull only when
		// the list is at the top.
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * 滚动状态变化监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		
		
		// The scroll state is still recorded while loading is off, but no load is started.
		if (!loadEnabled) {
			return;
		}

		
		if (this.scrollState == SCROLL_STATE_IDLE) {
			try {
				
				if (!isLoading) {
					// The footer is the last visible row only when the list is scrolled to its
					// end. Any exception thrown in this block is caught and discarded.
					if (view.getLastVisiblePosition() == view.getPositionForView(footerView)) {
						if (!hasNoMore) {
							// Set before startLoading so further idle events that arrive while the
							// listener works do not start a second load.
							isLoading = true;
							startLoading();
						}
					}
				}
			} catch (Exception ex) {
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifting before the threshold cancels the pull and hides the header again.
				if (currentState == STATE_PULL_TO_REFRESH) {
					currentState = STATE_DONE;
					updateHeaderState();
				} else if (currentState == STATE_RELEASE_TO_REFRESH) {
					// Lifting past the threshold starts a refresh: the header shows its progress
					// bar at full height and the task repeats every 10 s.
					currentState = STATE_REFRESHING;
					updateHeaderState();
					//每10秒执行一次
					refreshTimer = new Timer();
					refreshTimer.schedule(new AutoListRefreshTask(this), 10*1000, 10*1000);
					
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				// Reset on every up or cancel, so the next pull needs a new ACTION_DOWN at the top
				// of the list.
				touchActive = false;
				break;
				
			case MotionEvent.ACTION_DOWN:
				// Drags that begin with the list scrolled down are ignored for refresh.
				if (firstVisibleItem == 0) {
					touchActive = true;
					touchStartY = (int)event.getY();
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				if (touchActive) {
					int tempY = (int)event.getY();
					// Padding is the drag distance minus the header height. With headerHeight 60,
					// a 30 px drag gives -30 (half shown) and an 80 px drag gives 20.
					int currentPadding = (tempY - touchStartY - headerHeight);
					switch(currentState) {
						case STATE_PULL_TO_REFRESH:
							setHeaderPadding(currentPadding);
							// Needs 20 px beyond the header height: with headerHeight 60, any drag
							// over 80 px switches to RELEASE_TO_REFRESH.
							if (tempY - touchStartY > headerHeight + 20){
								currentState = STATE_RELEASE_TO_REFRESH;
								updateHeaderState();
							}
							break;
							
						case STATE_RELEASE_TO_REFRESH:
							setHeaderPadding(currentPadding);
							// A drag back down to between 0 and headerHeight + 20 px returns to
							// PULL_TO_REFRESH, and moving above the start point cancels to DONE. A
							// drag of exactly headerHeight + 20 stays in RELEASE_TO_REFRESH.
							if (tempY - touchStartY > 0 && tempY - touchStartY < headerHeight + 20){
								currentState = STATE_PULL_TO_REFRESH;
								updateHeaderState();
							} else if (tempY - touchStartY <= 0) {
								currentState = STATE_DONE;
								updateHeaderState();
							}
							break;
							
						case STATE_DONE:
							// From DONE, any downward move enters PULL_TO_REFRESH; the padding is
							// first applied on the next MOVE.
							if (tempY - touchStartY > 0) {
								currentState = STATE_PULL_TO_REFRESH;
								updateHeaderState();
							}
							break;
					}
				}
				break;
		}
		// The event is always passed to ListView, so normal scrolling goes on during a pull.
		return super.onTouchEvent(event);
	}
	
	
	
	/**
	 * 设置Header Padding
	 */
	private void setHeaderPadding(int paddingTop) {
		// Only the top padding changes; the other sides keep their values from the layout.
		headerView.setPadding(headerView.getPaddingLeft(), paddingTop, 
				headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
	}
	
	/**
	 * 加载全部完成时候设置结果
	 */
	public void setResultSize(int resultSize) {
		
		// Footer cases, with pageSize 10: 0 shows the no-data text, 7 shows the load-full text,
		// and both set hasNoMore. 10 or more shows the progress bar and more text. A negative
		// count matches no branch and leaves the footer as it was.
		if (resultSize == 0) {
			hasNoMore = true;
			loadFullText.setVisibility(View.GONE);
			loadProgress.setVisibility(View.GONE);
			moreText.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		} else if (resultSize > 0 && resultSize < pageSize) {
			hasNoMore = true;
			loadFullText.setVisibility(View.VISIBLE);
			loadProgress.setVisibility(View.GONE);
			moreText.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);
		} else if (resultSize >= pageSize) {
			hasNoMore = false;
			loadFullText.setVisibility(View.GONE);
			loadProgress.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		}
	}
	
	 /**
     * 根据当前的状态来改变界面显示内容
     */
    private void updateHeaderState() {
        // Maps currentState to the header's visible parts; only REFRESHING and DONE also change
        // the header padding.
        switch (currentState) {
        case STATE_RELEASE_TO_REFRESH:
            arrowImage.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            lastUpdateText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        	tipText.setText(R.string.pull_to_refresh);
            tipText.setText(R.string.release_to_refresh);
            arrowImage.clearAnimation();
            arrowImage.setAnimation(flipUpAnimation);
            break;
        case STATE_PULL_TO_REFRESH:
            arrowImage.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            lastUpdateText.setVisibility(View.VISIBLE);
        	progressBar.setVisibility(View.GONE);
            tipText.setText(R.string.pull_to_refresh);
            arrowImage.clearAnimation();
            arrowImage.setAnimation(flipDownAnimation);
            break;
        case STATE_REFRESHING:
            // Putting back the layout's top padding shows the whole header while refreshing.
            setHeaderPadding(headerPaddingTop);
            progressBar.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            lastUpdateText.setVisibility(View.GONE);
            break;
        case STATE_DONE:
            // Hides the header again and resets the arrow drawable after the rotation is cleared.
            setHeaderPadding(-headerHeight);
            tipText.setText(R.string.pull_to_refresh);
            progressBar.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow);
            break;
        }
    }
    
	/**
	 * 获取当前的时间
	 */
	public static String getCurrentTime() {
		// Builds a new formatter on each call, using the device's default locale.
		Date curDate = new Date();
		SimpleDateFormat format = 
			new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss",
			Locale.getDefault());
		
		return format.format(curDate);
	}
	

	/**
	 * 刷新监听接口
	 *
	 */
	public interface OnRefreshListener {
		/**
		 * Called from onTouchEvent when the finger lifts in RELEASE_TO_REFRESH; onLoad is called
		 * from startLoading.
		 */
		public void onRefresh();
	}
	
	/**
	 * 加载监听接口
	 *
	 */
	public interface OnLoadListener {
		public void onLoad();
	}
	
	
}
