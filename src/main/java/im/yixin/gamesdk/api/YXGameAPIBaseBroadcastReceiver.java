/*
 * Base receiver for broadcasts from the Yixin app. It parses each intent into a YXMessageProtocol
 * and logs it. A launch command triggers game registration, while every other command goes to a
 * subclass hook. Invalid or unparsable intents are only logged.
 */
package im.yixin.gamesdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import im.yixin.open.sdk.channel.YXMessageProtocol;
import im.yixin.open.sdk.channel.YXMessageUtil;
import im.yixin.util.YXLog;

import java.util.Date;

/**
 * 接收易信广播的基类，
 * 解析协议后，易信启动时检查gameid并注册游戏，其他通知交给子类处理。
 */
public abstract class YXGameAPIBaseBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		YXMessageProtocol protocol = YXMessageProtocol.parseProtocol(intent);
		if (protocol != null && protocol.isValid()) {
			String date = String.valueOf(new Date());
			YXLog.i(YXGameAPIBaseBroadcastReceiver.class, "Client data received@"+date+": PackageName="+context.getPackageName()+",AppId="+protocol.getAppId()+",Command="+protocol.getCommand()+",SdkVersion="+protocol.getSdkVersion()+",appPackage="+protocol.getAppPackage());

			// The command match ignores case. onAfterYixinStart runs even when the gameId check
			// fails, so the hook cannot assume registration happened.
			if ("yixinlaunch".equalsIgnoreCase(protocol.getCommand())) {
				//检测gameId
				String gameId = getGameId();
				if (YXMessageUtil.isBlank(gameId)) {
					YXLog.e(YXGameAPIBaseBroadcastReceiver.class, "Error gameId， gameId="+gameId);
				} else {
					// Relies on YXGameApiFactory.init having run in this process. registerGame
					// returns false until the core plugin has loaded.
					YXGameApiFactory.get().registerGame();
				}
				onAfterYixinStart(protocol);
			} else {
				// intent.getExtras() may be null when the broadcast carries no extras.
				onOtherYixinNotify(protocol, intent.getExtras());
			}
		} else {
			YXLog.e(YXGameAPIBaseBroadcastReceiver.class, "data received, but !protocol.isValid()");
		}
	}

	abstract protected String getGameId();
	
	protected void onAfterYixinStart(YXMessageProtocol protocol) {
		
	}

	protected void onOtherYixinNotify(YXMessageProtocol protocol, Bundle data) {
		
	}
	
	
}
