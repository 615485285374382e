/*
 * A ListView with a pull-down refresh header only. The header is measured and then hidden with
 * negative top padding. onScroll enables pulling only while the first visible item is 0. While
 * enabled, finger moves drive a state machine from REFRESH_STATE_DONE through
 * REFRESH_STATE_PULL_TO_REFRESH to REFRESH_STATE_RELEASE_TO_REFRESH, with the drag distance
 * divided by RATIO. Lifting in REFRESH_STATE_RELEASE_TO_REFRESH enters REFRESH_STATE_REFRESHING
 * and schedules a PullRefreshTask every 30 s; refreshComplete returns to REFRESH_STATE_DONE and
 * stamps the update time.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridatra.together.R;

import java.util.Date;
import java.util.Timer;

import unnamed.PullRefreshTask;

/**
 * @Description: 下拉刷新列表
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private Context viewContext;
	private LayoutInflater inflater;
	private LinearLayout headerLayout;
	private TextView tipText;
	private TextView lastUpdateText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private int headerHeight;
	/**
	 * Holds one of the REFRESH_STATE_* values declared at the end of the class, starting at
	 * REFRESH_STATE_DONE.
	 */
	private int state;
	/**
	 * Gates all touch handling; onScroll sets it from the first visible item, and
	 * setonRefreshListener sets it too.
	 */
	private boolean canRefresh;
	/**
	 * True after PULL_TO_REFRESH has moved to RELEASE_TO_REFRESH, so a later return to
	 * PULL_TO_REFRESH plays the flip-down animation.
	 */
	private boolean readyToRefresh;
	/**
	 * Marks that a drag has started, with touchDownY as its start Y; both are reset on ACTION_UP.
	 */
	private boolean touchHeld;
	private int touchDownY;
	private Timer refreshTimer;
	private OnPullRefreshListener refreshListener;

	/**
	 * 获取刷新Timer
	 */
	public static Timer getRefreshTimer(PullRefreshListView view) {
		return view.refreshTimer;
	}

	/**
	 * 清空timer
	 */
	public static void clearRefreshTimer(PullRefreshListView view) {
		// Only the reference is dropped; the Timer object itself is not touched here.
		view.refreshTimer = null;
	}
	
	
	public static Context getViewContext(PullRefreshListView view) {
		return view.viewContext;
	}
	
	/**
	 * 设置刷新监听
	 */
	public void setonRefreshListener(OnPullRefreshListener listener) {
		refreshListener = listener;
		// Refresh is allowed at once, until the next onScroll call works it out again from the
		// list position.
		canRefresh = true;
	}

	/**
	 * 构造函数
	 */
	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewContext = context;
		
		// 获得LayoutInflater
		inflater = LayoutInflater.from(context);
		// 从lv_header.xml中得到linearlayout
		headerLayout = (LinearLayout) inflater.inflate(R.layout.lv_header,
				null);
		tipText = (TextView) headerLayout.findViewById(R.id.lvHeaderTipsTv);
		lastUpdateText = (TextView) headerLayout
				.findViewById(R.id.lvHeaderLastUpdatedTv);
		arrowImage = (ImageView) headerLayout
				.findViewById(R.id.lvHeaderArrowIv);
		// Minimum arrow size, in pixels.
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerLayout
				.findViewById(R.id.lvHeaderProgressBar);
		
		// Measure the header layout before getting its height
		ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Measured with a zero parent size because the header is not attached yet; a wrap_content
		// height is measured UNSPECIFIED and wraps the content.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int height = layoutParams.height;
		headerLayout.measure(childWidthSpec,
				height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		headerHeight = headerLayout.getMeasuredHeight();
		
		// 隐藏头部
		headerLayout.setPadding(0, headerHeight * -1, 0, 0);
		headerLayout.invalidate();
		
		// 把这个linearlayout添加到ListView的最上面
		addHeaderView(headerLayout, null, false);
		
		// 设置滚动监听器
		setOnScrollListener(this);
		
		// 设置动画
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		// 持续时间250ms
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		// Flip-down takes 200 ms, against 250 ms for flip-up.
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		// Starts hidden with refresh off until onScroll or setonRefreshListener turns it on.
		state = REFRESH_STATE_DONE;
		canRefresh = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Refresh is possible only while the header row, position 0, is the first visible item.
		if (firstVisibleItem == 0) {
			canRefresh = true;
		} else {
			canRefresh = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canRefresh) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Keeps the first start point if the drag has already begun.
				if (!touchHeld) {
					touchHeld = true;
					touchDownY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// If no ACTION_DOWN was seen while refresh was on (for example the list reached
				// the top mid-gesture), the drag starts here, so this first move has distance 0.
				if (!touchHeld) {
					touchHeld = true;
					touchDownY = tempY;
				}

				// No state changes while REFRESHING or LOADING.
				if (state != REFRESH_STATE_REFRESHING && touchHeld
						&& state != REFRESH_STATE_LOADING) {
					// These blocks are plain ifs run in order, so one event can change the state
					// and then be handled by a later block; DONE to PULL_TO_REFRESH gets its
					// padding in the same event.
					if (state == REFRESH_STATE_RELEASE_TO_REFRESH) {
						// 通过设置SelectionFromTop(position, y),可以精确到行数+像素的定位
						setSelection(0);

						// 往上拉了，或者还没有超出提示界面，恢复箭头原state
						if (((tempY - touchDownY) / RATIO < headerHeight)
								&& (tempY - touchDownY) > 0) {
							// RATIO 3 means the header follows one third of the finger: with
							// headerHeight 60, a drag under 180 px goes back to PULL_TO_REFRESH.
							state = REFRESH_STATE_PULL_TO_REFRESH;
							updateHeaderState();
						} else if (tempY - touchDownY <= 0) {
							// IDLE, 没有拉的状态
							state = REFRESH_STATE_DONE;
							updateHeaderState();
						}
					}
					if (state == REFRESH_STATE_PULL_TO_REFRESH) {

						setSelection(0);
						// 下拉到可以进入REFRESH_STATE_RELEASE_TO_REFRESH的状态
						if (((tempY - touchDownY) / RATIO) >= headerHeight) {
							// With headerHeight 60 and RATIO 3, a drag of 180 px or more reaches
							// RELEASE_TO_REFRESH.
							state = REFRESH_STATE_RELEASE_TO_REFRESH;
							readyToRefresh = true;
							updateHeaderState();
						} else if (tempY - touchDownY <= 0) {
							state = REFRESH_STATE_DONE;
							updateHeaderState();
						}

					}
					if (state == REFRESH_STATE_DONE) {
						if (tempY - touchDownY > 0) {
							state = REFRESH_STATE_PULL_TO_REFRESH;
							updateHeaderState();
						}
					}
					// 更新headView的size
					if (state == REFRESH_STATE_PULL_TO_REFRESH) {
						// Padding is -headerHeight + drag / RATIO, with integer division: a 90 px
						// drag with headerHeight 60 gives -30.
						headerLayout.setPadding(0, -1 * headerHeight
								+ (tempY - touchDownY) / RATIO, 0, 0);
					}
					// 更新headView的paddingTop
					if (state == REFRESH_STATE_RELEASE_TO_REFRESH) {
						// The same formula goes past zero here: a 240 px drag gives 80 - 60 = 20
						// px of extra space above the header.
						headerLayout
								.setPadding(
										0,
										(tempY - touchDownY) / RATIO
												- headerHeight, 0, 0);
					}

				}
				break;
			case MotionEvent.ACTION_UP:
				// 下拉刷新的操作
				if (state != REFRESH_STATE_REFRESHING
						&& state != REFRESH_STATE_LOADING) {
					// Lifting before the threshold cancels and hides the header.
					if (state == REFRESH_STATE_PULL_TO_REFRESH) {
						state = REFRESH_STATE_DONE;
						updateHeaderState();
					}
					if (state == REFRESH_STATE_RELEASE_TO_REFRESH) {
						state = REFRESH_STATE_REFRESHING;
						updateHeaderState();
						// 开始刷新
						refreshTimer = new Timer();
						// First run after 30 s, then every 30 s on the Timer's thread; each
						// refresh creates a new Timer and overwrites the previous reference.
						refreshTimer.schedule(new PullRefreshTask(this),
								30 * 1000, 30 * 1000);
						if (refreshListener != null) {
							OnPullRefreshListener onpulllistener = refreshListener;
						}
					}
				}

				// Reset so the next gesture captures a new start Y.
				readyToRefresh = false;
				touchHeld = false;
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// With refresh off, only ACTION_UP resets the drag, so a gesture that began lower in
			// the list does not keep an old start point.
			readyToRefresh = false;
			touchHeld = false;
		}
		// Every event also goes to ListView, so normal scrolling goes on during a pull.
		return super.onTouchEvent(event);
	}

	private void updateHeaderState() {
		switch (state) {
		case REFRESH_STATE_RELEASE_TO_REFRESH:// 下拉到可以进入REFRESH_STATE_RELEASE_TO_REFRESH的状态
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipText.setText("松开刷新");
			break;
		case REFRESH_STATE_PULL_TO_REFRESH:// 下拉刷新
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (readyToRefresh == true) {
				readyToRefresh = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipText.setText("下拉刷新");
			} else {
				tipText.setText("下拉刷新");
			}
			break;
		case REFRESH_STATE_REFRESHING:// 正在刷新
			// Zero top padding shows the whole header while refreshing.
			headerLayout.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setText("正在刷新...");
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		case REFRESH_STATE_DONE:
			// Hides the header again by moving it up its full measured height.
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.arrow);
			tipText.setText("下拉刷新");
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		}
	}

	public final void refreshComplete() {
		state = REFRESH_STATE_DONE;
		lastUpdateText.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderState();
	}

	// 设置适配器并更新最近更新时间
	public void setAdapter(BaseAdapter adapter) {
		// The time is stamped when an adapter is set. This method overloads
		// ListView.setAdapter(ListAdapter) rather than overriding it, so a call whose argument is
		// typed as ListAdapter skips it.
		lastUpdateText.setText("最近更新:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}

	/**
	 * The finger's travel is divided by this before it moves the header, which makes the header
	 * lag behind the finger.
	 */
	private static final int RATIO = 3;
	private static final int REFRESH_STATE_RELEASE_TO_REFRESH = 0; // 松开即可刷新
	private static final int REFRESH_STATE_PULL_TO_REFRESH = 1; // 下拉刷新
	private static final int REFRESH_STATE_REFRESHING = 2; // 刷新中
	private static final int REFRESH_STATE_DONE = 3;
	private static final int REFRESH_STATE_LOADING = 4;

	public interface OnPullRefreshListener {
	}
}
