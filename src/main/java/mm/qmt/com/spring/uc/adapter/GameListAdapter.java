/*
 * Binds a caller-supplied list of game rows (maps with keys such as "t1", "id", "is_runables" and
 * "gdate") to list_item_game views, and wires each row's start and exchange buttons. getView
 * inflates a row once, keeps its widgets in a GameViewHolder stored as the view tag, and attaches
 * listeners that read the holder's gameId, isRunnable and expiry fields. Those fields are
 * rewritten on every bind, so a recycled row acts on the game it now shows. Starting a game checks
 * the shared MyApp.currentGameId, asks for confirmation, saves the running game to the "running"
 * preferences, starts the launch service, opens the card view and then shows the home screen.
 */
package mm.qmt.com.spring.uc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import mm.oflow.com.card.launch.CardViewRouter;
import mm.oflow.com.vshu.CardViewLauncher;
import mm.qmt.com.spring.MainActivity;
import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.FeatureFlags;
import com.spring.app.MobileServiceCheck;
import com.spring.app.MyApp;
import com.spring.app.ProductInfo;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.update.model.AppSettings;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.net.basic.SubmitRequest;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import com.spring.gamelauncher.GameIntentFactory;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class GameListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private Context context; // 运行上下文
	private Activity activity;

	/**
	 * Held as given, so the count and contents follow the caller's list at bind time.
	 */
	private List<Map<String, Object>> items; // 信息集合
	private LayoutInflater inflater; // 视图容器

	/**
	 * Set by launchGame and read later by the confirm handler of the dialog it builds; one field
	 * is shared by every row, so it holds the intent from the latest launch attempt.
	 */
	private Intent launchIntent;

	public GameListAdapter(Context context, Activity activity, List<Map<String, Object>> items) {
		this.context = context;
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Plain List.get, so a position outside the list throws IndexOutOfBoundsException.
	 */
	public Map<String, Object> getRow(int p) {
		return items.get(p);
	}

	/**
	 * getView uses this to choose between the row's "t2" value and the text "-2" for the subtitle.
	 */
	public boolean isLoggedIn() {
		return FeatureFlags.isAllowed();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows its slot in the list, not the row.
		return position;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GameViewHolder holder;

		// Holder and listeners are created only for fresh views; recycled views reuse them, which
		// is why the listeners read holder fields instead of capturing position.
		if (convertView == null) {
			holder = new GameViewHolder();
			convertView = inflater.inflate(R.layout.list_item_game, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.t1);
			holder.subtitle = (TextView) convertView.findViewById(R.id.t2);

			holder.gameStat = (TextView) convertView.findViewById(R.id.game_tongji);
			holder.useStat = (TextView) convertView.findViewById(R.id.use_tongji);

			holder.webView = (WebView) convertView.findViewById(R.id.use_url);

			holder.startButton = (Button) convertView.findViewById(R.id.start);
			holder.exchangeButton = (Button) convertView.findViewById(R.id.sduihuan);

			// Parsed once per inflated row; a null or non-numeric user id throws
			// NumberFormatException and getView fails.
			final int userId = Integer.parseInt(UserSession.getUserId());

			holder.exchangeButton.setOnClickListener(new View.OnClickListener() { // 兑换/购买按钮
				@Override
				public void onClick(View v) {
					// Only the labels 兑换 and 购买 trigger this handler; any other label ignores the
					// click.
					if (holder.exchangeButton.getText().equals("兑换")
							|| holder.exchangeButton.getText().equals("购买")) {
						Log.e("按钮", "兑换");

						String yanZhengFangShi = "1";

						if ("0".equals(yanZhengFangShi)) {
							Intent intent = new Intent(context, MainActivity.class);

							intent.putExtra("mid", 1);
							Log.e("cc", holder.gameId);
							AppSettings gameSettings = ProductInfo.getProductDetail()
									.findGame(holder.gameId);
							String platId = gameSettings.platform.id;
							String platName = gameSettings.platform.name;

							intent.putExtra("gameId", holder.gameId);
							intent.putExtra("platId", platId);
							intent.putExtra("platname", platName);

							context.startActivity(intent);
						} else if ("1".equals(yanZhengFangShi)) {
							Navigation.openMainActivity(context);
						}
					}
				}
			});

			holder.startButton.setOnClickListener(new View.OnClickListener() { // 启动记牌器按钮
				@Override
				public void onClick(View v) {
					// The start path runs only while the label reads 开始; the label changes to 停止
					// only later, inside the dialog callback, so one click cannot both start and
					// then hit the stop check below.
					if (holder.startButton.getText().equals("开始")) {
						// Stats are reported only when MobileServiceCheck.stateActive is 1 and the
						// row's use_tongji text is longer than six characters; that text is then
						// loaded as a URL.
						if (MobileServiceCheck.stateActive == 1) {
							String statUrl = holder.useStat.getText().toString();
							if (statUrl.length() > 6) {
								// v.getTag() is the Integer position set in getView; for platid 3,
								// game 12 and flag 0 the request becomes cnzzStatKey +
								// "?uid=<userId>&platid=3&gameid=12&expt=0".
								String p = "platid=" + getRow((Integer) v.getTag()).get("platid") + "&gameid=" + holder.gameId + "&expt=" + holder.isRunnable;
								String key = LoginUrls.cnzzStatKey + "?uid=" + userId + "&" + p;
								SubmitRequest.submit(key, context);

								// Loading is posted to the WebView's queue, with JavaScript
								// enabled before the URL loads.
								holder.webView.post(new Runnable() {
									public void run() {
										holder.webView.getSettings().setJavaScriptEnabled(true);
										holder.webView.loadUrl(statUrl); // 加载地址
									}
								});
							}
						}

						UpdatePrefs.getFloat(context);

						String gameName = "";
						String message = "";

						String checkGameId = holder.gameId;

						// Only one game may run: an empty currentGameId allows any start and a
						// matching id falls through, but a different id shows a limit message
						// naming the active platform and game, then returns.
						if (!MyApp.currentGameId.equals("")) {
							if (checkGameId.equals(MyApp.currentGameId)) {
								// 激活状态

							} else {
								gameName = "【"+ MyApp.appSettings.platform.name + "-" + MyApp.appSettings.name + "】";
								message = "记牌器已达到开启数量上限！\n\n如果需要继续开启，请先关闭：" + gameName + "记牌器！";
								TipsDialogs.showConfirmDialog(context, message);
								return;
							}
						}

						String isRun = holder.isRunnable;

						String gameid = holder.gameId;

						// An is_runables value of "1" blocks the launch and shows the expiry
						// message, with the flag and game id appended.
						if (isRun.equals("1")) {
							message = "记牌器的使用时长已到期！\n\n请先购买使用时长！_" + isRun + "_" + gameid;
							TipsDialogs.showConfirmDialog(context, message);
						} else {
							launchGame();
						}

						Log.e("游戏ID=" + gameid, "名称=" + holder.gameId);
					}

					// Stopping calls ShotServiceStopper.stopAllServices and resets the label to 开始
					// in blue.
					if (holder.startButton.getText().equals("停止")) {
						ShotServiceStopper.stopAllServices(context);

						holder.startButton.setText("开始");
						holder.startButton.setTextColor(Color.parseColor("#3385ff"));
					}
				}

				// Looks up the game's platform name, name and display mode, and asks
				// GameIntentFactory for a service intent. A null intent means the platform is
				// unsupported and leads to the update dialog. Otherwise the confirmation text gets
				// one tip chosen by substring of the game name, and the first match wins: a name
				// containing both 升级 and 斗地主 gets the 升级 tip.
				private void launchGame() {
					try {
						String gameId = holder.gameId;
						ResourceConfig detail = ProductInfo.getProductDetail();
						String platName = detail.findGame(gameId).platform.name;
						String gameName = detail.findGame(gameId).name;
						String displayMode = detail.findGame(gameId).platform.displayMode;

						launchIntent = GameIntentFactory.createLaunchIntent(platName, gameName, displayMode, context);
						if (launchIntent == null) {
							String message = "当前版本暂不支持该平台，可尝试下载最新版本！";
							TipsDialogs.showUpdateDialog(context, activity, message);
						} else {
							String message = "确定启动【" + gameName + "】记牌器吗？\n启动后，中途不要离开游戏界面！\n\n";
							String extra = "";
							if (gameName.contains("升级")) {
								extra = "亮牌后，请点击一次【重置】！";
							}else if (gameName.contains("斗地主")) {
                                extra = "叫地主后(底牌归位且不提手牌)，请点击一次【重置】！";
                            } else if (gameName.contains("保皇") || gameName.contains("够级")) {
								extra = "请将手牌设为【双行】显示！否则无法记牌！";
							}else if (gameName.contains("掼蛋")) {
                                extra = "请将手牌设为【单行横向】显示！否则无法记牌！";
                            } else if (gameName.contains("干瞪眼")) {
								extra = "新开局请点击一次【重置】！否则无法记牌！";
							}else if (gameName.contains("打大A")) {
                                extra = "无法判断【吃牌】，介意者慎用！";
                            }

							message += "出牌前发现手牌没记准或开局不重置，请点击一次重置！\n\n" + extra;


							// A noticeFlag of "1" appends the game's noticeText; a null flag
							// throws and lands in the outer catch.
							String noticeFlag = detail.findGame(gameId).noticeFlag;
							if (noticeFlag.equals("1")) {
								message = message + "\n\n" + detail.findGame(gameId).noticeText;
							}

							AlertDialog.Builder dialog = new AlertDialog.Builder(context);
							dialog.setTitle("提示");
							dialog.setMessage(message);

							dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String date;

									try {
										// The MyApp statics set here are what getView and the
										// start check compare against to mark this game as
										// running.
										MyApp.currentGameId = holder.gameId;
										MyApp.appSettings = detail.findGame(MyApp.currentGameId);
										MyApp.currentExpiry = holder.expiry;

										if ("1".equals("1")) {
											date = MyApp.currentExpiry;
										} else {
											date = MyApp.appSettings.expireDate;
										}

										// Stores the id, name, count, OCR config, scale, the
										// expiry under "x1" and the start time in milliseconds
										// under "x2"; commit writes them synchronously.
										if (MyApp.currentGameId.length() > 0) {
											SharedPreferences share = context.getSharedPreferences("running", Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = share.edit();
											editor.putString("currentGameId", MyApp.currentGameId);
											editor.putString("currentGameName", MyApp.appSettings.name);
											editor.putString("currentGameCount", MyApp.appSettings.gameCount);
											editor.putString("cmocr", MyApp.appSettings.ocrConfig);
											editor.putFloat("scale", MyApp.currentScale);
											editor.putString("x1", date);
											editor.putString("x2", "" + System.currentTimeMillis());
											editor.commit();
										}

										holder.startButton.setText("停止");
										holder.startButton.setTextColor(Color.parseColor("#FF4081"));

										launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										// The exec and platVal extras name the game and platform;
										// gdate is added only when FeatureFlags.isAllowed().
										launchIntent.putExtra("exec", MyApp.appSettings.name);
										launchIntent.putExtra("platVal", MyApp.appSettings.platform.name);

										if (FeatureFlags.isAllowed()) {
											launchIntent.putExtra("gdate", date);
										}

										// From Android 8.0 (API 26) a background-started service
										// that goes to the foreground must be started with
										// startForegroundService; older versions use startService.
										if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
											context.startForegroundService(launchIntent);
										} else {
											context.startService(launchIntent);
										}

										// 启动记牌界面
										if (displayMode.contains("网页") || displayMode.contains("竖版")) {
											// Display modes containing 网页 or 竖版 open through
											// CardViewLauncher; every other mode goes through
											// CardViewRouter.
											CardViewLauncher.launch(context, MyApp.appSettings.platform.name, MyApp.appSettings.name);
										} else {
											CardViewRouter.route(context, MyApp.appSettings.platform.name, MyApp.appSettings.name);
										}

										// 切换到手机桌面
										Intent it = new Intent(Intent.ACTION_MAIN);
										// NEW_TASK is needed because the context passed in may not
										// be an Activity.
										it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										it.addCategory(Intent.CATEGORY_HOME);
										context.startActivity(it);

										FileLogger.writeDebugLog(platName + "启动中");
									} catch (Exception e) {
										e.printStackTrace();
										// Any failure here shows the failure dialog and writes a
										// log line tagged with the platform name and "B".
										TipsDialogs.showConfirmDialog(context, "开启失败！请联系客服！");
										FileLogger.writeDebugLog(platName + "B启动异常：" + e);
									}
								}
							});

							dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							dialog.show();
						}
					} catch (Exception e) {
						// Catches failures in lookup and dialog building, such as findGame
						// returning null for an unknown id, then shows the floating-window hint
						// and logs with an "A" tag.
						e.printStackTrace();

						String message = "请检测是否开启悬浮窗！";
						TipsDialogs.showConfirmDialog(context, message);
						FileLogger.writeDebugLog("A启动异常：" + e);
					}
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (GameViewHolder) convertView.getTag();
		}

		holder.name.setText((String) getRow(position).get("t1"));
		holder.gameStat.setText((String) getRow(position).get("game_tongji"));
		holder.useStat.setText((String) getRow(position).get("use_tongji"));

		if (this.isLoggedIn()) {
			holder.subtitle.setText((String) getRow(position).get("t2"));
		} else {
			holder.subtitle.setText("-2");
		}

		// A null "id" makes the equals call below throw, since gameId is its receiver.
		holder.gameId = (String) getRow(position).get("id");
		holder.isRunnable = (String) getRow(position).get("is_runables");
		holder.expiry = (String) getRow(position).get("gdate");
		// The start listener reads this position to fetch the row's "platid".
		holder.startButton.setTag(position);

		// Marks the globally running game: a row matching MyApp.currentGameId shows 停止 in pink,
		// and every other row shows 开始 in blue.
		if (holder.gameId.equals(MyApp.currentGameId)) {
			holder.startButton.setText("停止");
			holder.startButton.setTextColor(Color.parseColor("#FF4081"));
		} else {
			holder.startButton.setText("开始");
			holder.startButton.setTextColor(Color.parseColor("#3385ff"));
		}

		return convertView;
	}

	/**
	 * Caches the row's widgets plus the bound row's game id, run flag and expiry, which the
	 * listeners read when clicked.
	 */
	public final class GameViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView subtitle;

		public TextView gameStat;
		public TextView useStat;
		public WebView webView;

		public Button startButton;
		public Button exchangeButton;

		public String gameId;
		public String isRunnable;
		public String expiry;
	}
}
