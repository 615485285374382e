/*
 * Builds one page of a user-browsing pager. It inflates a profile card and three dialogs (greeting
 * entry, waiting queue, receive), fills the card from a user JSONObject, and sends clicks on the
 * photo and card buttons to one ViewPagerItemClickListener. Static accessors expose its private
 * widgets, dialogs and greeting data, so outside listeners and callbacks can drive it. Greeting,
 * coin and queue requests go through GreetApi or AsyncRequest, with callbacks that receive this
 * view. sendGreet and addCoins first compare the requested coins with the logged-in user's
 * balance.
 */
package com.easemob.chatuidemo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.AsyncRequest;
import unnamed.CancelClickListener;
import unnamed.CoinsCallback;
import unnamed.DateTimeUtils;
import unnamed.DismissClickListener;
import unnamed.FriendStore;
import unnamed.GreetApi;
import unnamed.GreetResultCallback;
import unnamed.ImageUtils;
import unnamed.IdSyncCallback;
import unnamed.ItemRefreshCallback;
import unnamed.UserApi;
import unnamed.ResultCallback2;
import unnamed.ViewPagerItemClickListener;
import unnamed.WaitQueueCallback;

/**
 * InflateParams is suppressed because every layout below is inflated with a null parent.
 */
@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class ViewPagerItemView extends FrameLayout {
	// One listener instance is shared by the photo and all three card buttons.
	View.OnClickListener clickListener;
	private final String tag = "ViewPagerItemView";
	
	private Button mainButton;
	private Button greetOkButton;
	private Button greetCancelButton;	
	private Button goOnButton;
	private Button waitCancelButton;
	
	private Button exitButton;
	private Button receiveButton;
	private Button leftButton;
	private Button rightButton;
	
	
	
	UserApi apiClient;
	private ImageView albumImage;
	private ImageView newImage;
	private TextView ageText;
	private TextView schoolText;
	private TextView nameText;
	private TextView dateLoginText;
	private TextView coinToText;
	private TextView timeText;
	private TextView signatureText;
	// Profile data read by bindUser: id, photo, university, name, age, signature and updated; the
	// keys iscover, new and greetId act as flags.
	private JSONObject user;
	private Dialog greetDialog;
	private Dialog waitDialog;	
	private Dialog receiveDialog;
	LinearLayout itemLayout;
	LinearLayout coverLayout;
	
	public Context context;
	private EditText greetEdit;
	private TextView wpText;
	int state = 0;
	public int queueLength = 0;
	public int position = 0;
	public Spinner greetSpinner;
	public Spinner addCoinSpinner;


	GreetApi greetManager;
	public AppPrefs coinStore;
	
	// Written and read only through the static setGreetItems and getGreetItems accessors.
	private JSONArray greetItems;
	
	private String greetText;
	
	FriendStore friendStore;
	
	public ViewPagerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listener must exist before initViews, which attaches it to the card widgets.
		clickListener = new ViewPagerItemClickListener(this);

		
		
		initViews();
		this.context = context;
	}
	
	// Only this constructor creates the API and store helpers that bindUser, loadPage and the coin
	// methods depend on.
	public ViewPagerItemView(Context context, JSONObject user) {
		super(context);
		clickListener = new ViewPagerItemClickListener(this);
		// The user must be assigned before initViews, which checks its iscover and new keys;
		// initViews uses getContext() because this.context is set afterwards.
		this.user = user;
		initViews();
		this.context = context;			
		apiClient = new UserApi(context);
		greetManager = new GreetApi(context);
		coinStore = new AppPrefs(context);

		
		friendStore = new FriendStore(context);
		
	}
	
	// These static accessors let the listener and callback classes reach private members without
	// instance getters.
	public static Button getMainButton(ViewPagerItemView v) {
		return v.mainButton;
	}
	
	public static Button getGreetOkButton(ViewPagerItemView v) {
		return v.greetOkButton;
	}
	
	public static Button getGreetCancelButton(ViewPagerItemView v) {
		return v.greetCancelButton;
	}
	
	public static Button getGoOnButton(ViewPagerItemView v) {
		return v.goOnButton;
	}
	
	public static Button getWaitCancelButton(ViewPagerItemView v) {
		return v.waitCancelButton;
	}
	
	
	
	public static Dialog getGreetDialog(ViewPagerItemView v) {
		return v.greetDialog;
	}
	
	public static Dialog getWaitDialog(ViewPagerItemView v) {
		return v.waitDialog;
	}
	
	
	public static Dialog getReceiveDialog(ViewPagerItemView v) {
		return v.receiveDialog;
	}
	
	public static TextView getWpText(ViewPagerItemView v) {
		return v.wpText;
	}	
	
	public static TextView getCoinToText(ViewPagerItemView v) {
		return v.coinToText;
	}
	
	public static EditText getGreetEdit(ViewPagerItemView v) {
		return v.greetEdit;
	}
	
	
	
	public static JSONObject getUser(ViewPagerItemView v){
		return v.user;
	}
	
	public static void setGreetItems(ViewPagerItemView v, JSONArray a) {
		v.greetItems = a;
	}
	
	public static JSONArray getGreetItems(ViewPagerItemView v){
		return v.greetItems;
	}	
	
	public static void setGreetText(ViewPagerItemView v, String text) {
		v.greetText = text;
	}
	
	private void initViews() {
		
		// With a null parent the card is not attached here; the addView call at the end of this
		// method attaches it.
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_itemview, null);
		
		newImage = (ImageView) itemView.findViewById(R.id.img_new);
		ageText = (TextView) itemView.findViewById(R.id.txt_age);
		schoolText = (TextView) itemView.findViewById(R.id.txt_school);
		nameText = (TextView) itemView.findViewById(R.id.txt_name);
		
		signatureText = (TextView) itemView.findViewById(R.id.txt_signature);
		
		dateLoginText = (TextView) itemView.findViewById(R.id.txt_date_login);
		coinToText = (TextView) itemView.findViewById(R.id.txt_coin_to);
		
		itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
		coverLayout = (LinearLayout) itemView.findViewById(R.id.ll_cover);
		
		albumImage = (ImageView) itemView.findViewById(R.id.album_imgview);
		leftButton = (Button) itemView.findViewById(R.id.btn_left);
		rightButton = (Button) itemView.findViewById(R.id.btn_right);
		mainButton =(Button) itemView.findViewById(R.id.btn_main);
		
		// A cover entry swaps the profile section for the cover layout and hides the main button.
		// INVISIBLE hides the "new" badge but keeps its space.
		if (user.has("iscover")) {
			itemLayout.setVisibility(View.GONE);
			coverLayout.setVisibility(View.VISIBLE);
			mainButton.setVisibility(View.GONE);
		} else if (user.has("new")) {
			newImage.setVisibility(View.VISIBLE);
		} else {
			newImage.setVisibility(View.INVISIBLE);
		}


		// The coin label starts hidden; other code reaches it through getCoinToText.
		coinToText.setVisibility(View.GONE);

		albumImage.setOnClickListener(clickListener);
		mainButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		addView(itemView);
		
		
		// Each item creates its dialogs once and reuses them. Only the receive dialog's buttons
		// are wired in this class, in showReceiveDialog.
		greetDialog = new Dialog(getContext());
		
		
		View greetView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_greet, null);
		
		greetDialog.setContentView(greetView);
		greetEdit = (EditText) greetView.findViewById(R.id.edit_greet);
		greetCancelButton = (Button) greetView.findViewById(R.id.btn_cancle);
		greetOkButton = (Button) greetView.findViewById(R.id.btn_ok);
		greetSpinner = (Spinner) greetView.findViewById(R.id.spn_greet);
		

		waitDialog  = new Dialog(getContext());
		
		View waitView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wait, null);
		

		waitDialog.setContentView(waitView);
		addCoinSpinner = (Spinner) waitView.findViewById(R.id.spn_add_coin);
		
		// The greeting and waiting layouts both use the id btn_cancle. Each lookup is scoped to
		// its own dialog view, so the two buttons stay distinct.
		waitCancelButton = (Button) waitView.findViewById(R.id.btn_cancle);			
		goOnButton = (Button) waitView.findViewById(R.id.btn_goon);
		
		wpText = (TextView) waitView.findViewById(R.id.txt_wp);
		
		receiveDialog  = new Dialog(getContext());
		
		View receiveView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recv, null);
		
		
		receiveDialog.setContentView(receiveView);
		exitButton = (Button) receiveView.findViewById(R.id.btn_exit);
		receiveButton = (Button) receiveView.findViewById(R.id.btn_recv);
		timeText = (TextView) receiveView.findViewById(R.id.txt_time);

	}
	
	

	// Fills the card from the user JSON. Ordinary users get a chat or greet button, a
	// greeting-status fetch, their first photo, profile text and the last login. Cover entries get
	// either the bundled cover image or a blurred photo with a receive button.
	public final void bindUser() {
		try {
			if (!user.has("iscover")){

				// Friends get the chat label (聊天); everyone else gets the greet label (招呼).
				if (friendStore.isFriend(user.getString("id"))) {
					mainButton.setText("聊天");
				}
				else{
					mainButton.setText("招呼");
				}

				// Non-forced fetch of this user's greeting status; CoinsCallback handles the
				// result.
				loadPage(user.getInt("id"), false);
	
				String photo = user.get("photo").toString().trim();

								// The photo value is a comma-separated list and only the first
								// entry is shown: "a.jpg,b.jpg" gives "a.jpg". An empty value
								// still yields one element, so photos[0] exists.
								String[] photos = photo.split(",");
	
								ImageUtils.showImageUncached(albumImage, photos[0]);
	

				String school = user.getString("university");
				String name = user.getString("name");
				ageText.setText(user.getString("age") + "岁");
				schoolText.setText(school);
				nameText.setText(name);
	
				String signature = user.getString("signature");
				// A JSON null read with getString arrives as the text "null", so that text is
				// skipped as well as a real null.
				if (signature != null && !signature.equals("null")) {
									
					signatureText.setText(signature);
				}
	
				try {
					// Whole days since the update: 0 shows "today", 1 shows "yesterday", and 5
					// shows "5天前登录". A negative count leaves the text unchanged. This catch keeps
					// a date failure from reaching the outer handler.
					long days = DateTimeUtils.getDaysSince(user.getString("updated"));
					if (days >= 0) {
						if (days < 1) {
							dateLoginText.setText("今天登录");
						} else if (days >= 1 && days < 2) {
							dateLoginText.setText("昨天登录");
						} else {
							dateLoginText.setText(days + "天前登录");
						}
	
					}
	
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Cover id 0 uses the bundled cover drawable. Any other cover id shows a blurred
				// first photo and a receive button (接收).
				if (user.getInt("id") == 0) {
					albumImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cover));
					coverLayout.setVisibility(View.VISIBLE);
					mainButton.setVisibility(View.GONE);

				} else {

								String photo = user.get("photo").toString().trim();
	
								String[] photos = photo.split(",");
								
								ImageUtils.showBlurredImage(albumImage, photos[0]);

					mainButton.setText("接收");
					mainButton.setVisibility(View.VISIBLE);					
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	// 要手动的释放掉图片
	public final void recycleAlbumBitmap() {
		// Only a BitmapDrawable holds a bitmap to release. The isRecycled check makes a repeated
		// call do nothing.
		Drawable d = albumImage.getDrawable();
		if (d instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			if (!b.isRecycled())
				b.recycle();
		}
	}
	
	public static void triggerGreet(ViewPagerItemView v) {
		v.getGreet();	
	}
	
	private void getGreet(){
		
		// The greeting comes from MainActivity's shared greetHandler; the callback is bound to
		// this item so it can refresh it.
		MainActivity.greetHandler.receiveGreet(new ItemRefreshCallback(this));
		
		
	}
	
	
	// Returns true once the request is queued, not when the server accepts it. Returns false if
	// the balance is too low or the text is empty.
	public static boolean sendGreet(ViewPagerItemView v, int toUserId,
			int coins, String greetText) {
		boolean isSendOk = false;
		
		if (v.checkCoins(coins)) {
			// Rejects null, the literal "null" and the empty string; text made only of whitespace
			// still passes.
			if ((greetText == null) || (greetText.equals("null")) || (greetText.length()==0)) {
				Toast.makeText(v.context, "打招呼文字不能为空", Toast.LENGTH_SHORT).show();
				return isSendOk; 
			}
			
			isSendOk = true;
			GreetApi greetManager = v.greetManager;
			Context context = greetManager.context;
			int fromUserId = DemoApplication.currentUserId;
			
			GreetResultCallback callback = new GreetResultCallback(v, coins, toUserId);
			
			// The array alternates keys and values: user, to_user, coins, text.
			new AsyncRequest(context, "打招呼", callback).execute("/greet/add",
					new String[] { "user", "" + fromUserId, "to_user", "" + toUserId,
							"coins", "" + coins, "text", greetText });
			
		}
		
		
		
		return isSendOk;
	}
	
	public static void loadGreetPage(ViewPagerItemView v, int userId) {
		
		v.loadPage(userId, true);
	}
	
	
	// A forced load clears greetManager.autoReset before fetching. CoinsCallback receives both the
	// user id and the force flag.
	private void loadPage(int userId, boolean force) {

		if (force) {
			greetManager.autoReset = false;
		}
		
		CoinsCallback callback = new CoinsCallback(this, userId, force);
		
		greetManager.fetchGreet(DemoApplication.currentUserId, userId, callback);

	}
	
	public static void fetchGreetDetail(ViewPagerItemView v, int id, boolean force, ResultCallback2 callback) {
		// Does nothing unless the user JSON carries greetId. The id argument is passed unchanged
		// to the queue fetch.
		if (v.user.has("greetId")) {

			if (force) {
				v.greetManager.autoReset = false;
			}
			

			v.greetManager.fetchGreetQueue(id, new WaitQueueCallback(v, callback));
		}
		
	}
	
	public static boolean addCoins(ViewPagerItemView v, int greetId, int coins) {
		boolean isAddOk = false;
		
		if (v.checkCoins(coins)) {
			isAddOk = true;
			GreetApi greetManager = v.greetManager;
			IdSyncCallback callback = new IdSyncCallback(v);
			
			// For greetId 12 and coins 5, this posts coins=5 to "/greet/add_coins/12".
			AsyncRequest req = new AsyncRequest(greetManager.context, "增加恰恰币", callback);
			String[] params = new String[] { "coins", "" + coins };
			
			req.execute("/greet/add_coins/" + greetId, params);
		}
		
		return isAddOk;
	}
	
	
	// A balance equal to the request passes: a cost of 10 against a balance of 10 is allowed. If
	// userInfo has no readable coins value, the exception is swallowed and the check returns true.
	private boolean checkCoins(int coins) {
		try {
			if (coins > DemoApplication.userInfo.getInt("coins")){
				Toast.makeText(context, "对不起，您的巧约币不足", Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	
	
	
	
	
	// The free-receive window is 3 hours for members and 24 hours for others, counted from the
	// stored free-receive time. Once it has elapsed, the greeting is fetched directly.
	public final void showReceiveDialog() {
		
		
		
		Long now = System.currentTimeMillis();
		Long startTime = coinStore.getGreetFreeRecvTime();
		int diff = 24;
		
		try {
				
				
			if (DemoApplication.isMember()) {
				diff = 3;
			} else {
				diff = 24;
			}
			
			
			Long diffSeconds = (now - startTime)/1000;
			// Seconds left in the window. For a non-member 20 hours after the start: 86400 - 72000
			// = 14400, which is formatted from (4, 0, 0).
			int since = diff * 60 * 60 - diffSeconds.intValue();
			String t = DateTimeUtils.formatTime(since / 3600, since % 3600 / 60, since % 60);
					

			
			if (since < 0) {
				getGreet();
				return;
			}
			
			// While time remains, a positive balance opens the dialog with the countdown. A zero
			// balance only shows the remaining time in a toast.
			if (DemoApplication.userInfo.getInt("coins") > 0) {
				receiveDialog.setTitle("收招呼");
				timeText.setText(t);
				receiveDialog.show();
			} else {
				Toast.makeText(context, "收招呼剩余时间 " + t, Toast.LENGTH_SHORT).show();
				return;
			}
			

			// The listeners are set on every showing, so each call replaces the previous ones.
			receiveButton.setOnClickListener(new DismissClickListener(this));
			exitButton.setOnClickListener(new CancelClickListener(this));

			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	
}
