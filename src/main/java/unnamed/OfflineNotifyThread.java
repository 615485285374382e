/*
 * Waits until at least five seconds have passed since the owner's last timestamp. It then sends
 * one ordered broadcast listing the user and group senders collected so far, hands the pending
 * message to the owner's sender, clears the collected state and ends. Between checks it waits on
 * its own thread object for the remaining gap; if the pending message becomes null, it finishes
 * without broadcasting.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 发送离线消息的通知线程
 */
final class OfflineNotifyThread extends Thread {
	final OfflineNotifier owner;

	/**
	 * 构造函数
	 * 
	 * @param offlineNotifier 拥有者
	 */
	OfflineNotifyThread(OfflineNotifier offlineNotifier) {
		super();
		this.owner = offlineNotifier;
	}

	@Override
	public final void run() {
		AlipayLogger.debug("chat", "start offline notify thread...");
		while (owner.pendingMessage != null) {
			long currTime = System.currentTimeMillis();
			// Example: a timestamp 2000 ms old gives timeSpan 2000, so the thread waits 3000 ms
			// and re-checks, because the owner may have moved lastTimestamp meanwhile.
			long timeSpan = currTime - owner.lastTimestamp;
			if (timeSpan >= 5000L) {
				// 超过5S的缓冲时间, 发送离线消息
				// 发送离线消息广播
				ChatManager.getInstance();
				String broadcastAction = ChatManager.getBroadcastAction();
				Intent intent = new Intent(broadcastAction);
				String[] fromuser = owner.fromUsers
						.toArray(new String[0]);
				intent.putExtra("fromuser", fromuser);
				AlipayLogger.debug("chat",
						"send offline message broadcast for users:"
								+ fromuser.length);
				String[] fromgroup = owner.fromGroups
						.toArray(new String[0]);
				intent.putExtra("fromgroup", fromgroup);
				AlipayLogger.debug("chat",
						"send offline message broadcast for groups:"
								+ fromgroup.length);
				try {
					Context context = AppConfig.getInstance()
							.getContext();
					// Without a context, no broadcast or send happens, but the state below is
					// still reset.
					if (context != null) {
						context.sendOrderedBroadcast(intent, null);
						owner.messageSender
								.send(owner.pendingMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 重置状态
				OfflineNotifier.resetLastNotifyTime(owner);
				OfflineNotifier.resetNotifyFlag(owner);
				owner.fromUsers.clear();
				owner.fromGroups.clear();
				OfflineNotifier.finishNotify(owner);
				return;
			} else {
				try {
					synchronized (Thread.currentThread()) {
						Thread.currentThread().wait(
								5000L - timeSpan);
					}
				} catch (Throwable e) {
					// Any throwable while waiting ends the thread here, without reaching
					// finishNotify.
					e.printStackTrace();
					return;
				}
			}
		}

		AlipayLogger.debug("chat",
				"no offline msg, send offline broadcast do nothing");
		OfflineNotifier.finishNotify(owner);
	}
}
