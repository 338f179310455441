/*
 * Static entry points that forward values to the activity held in bbp2.mAct. doAdjustMessage
 * copies four ints into its adjustManager, while doJniMessage and doGameCall wrap their arguments
 * in Message objects posted to mHandler, so the work runs on that handler's thread.
 */
package com.evvolia.bbp2;

import android.os.Message;

public class NetworkJNI {
	public static void doAdjustMessage(int nArg1, int nArg2, int nArg3,
			int nArg4) {
		// If bbp2.mAct or its adjustManager is not set, the exception is swallowed and nothing is
		// stored.
		try {
			bbp2.mAct.adjustManager.nUserAdjustInfo[0] = nArg1;
			bbp2.mAct.adjustManager.nUserAdjustInfo[1] = nArg2;
			bbp2.mAct.adjustManager.nUserAdjustInfo[2] = nArg3;
			bbp2.mAct.adjustManager.nUserAdjustInfo[3] = nArg4;
		} catch (Exception e) {
		}
	}

	public static void doJniMessage(int nMsg, int nArg1, int nArg2) {
		try {
			bbp2.my_debug("doJniMessage" + nMsg + " " + nArg1 + " " + nArg2);
			// The handler receives nMsg as what and the two ints as arg1 and arg2; it alone
			// decides what each code means.
			Message message = Message.obtain(bbp2.mAct.mHandler, nMsg, nArg1,
					nArg2);
			bbp2.mAct.mHandler.sendMessage(message);
		} catch (Exception e) {
		}
	}

	public static void doMsgToast(String msg) {
		return;
	}
	
	public static void doAnalytics_ScreenName(String msg) {
		return;
	}
	
	public static void doAnalytics_Event(String msgEvent, String msgBundle, String msgString) {
		return;
	}

	public static void doStringMessage(int nMsg, String strMsg) {
		return;
	}
	
	public static void doGameCall(String strPid) {
		try {
			// The id is stored before the message is sent, so it is already in place when the
			// handler processes MSG_MOREGAMES.
			bbp2.mAct.mstrPid = strPid;
			Message message =  Message.obtain(bbp2.mAct.mHandler, bbp2.MSG_MOREGAMES);
			bbp2.mAct.mHandler.sendMessage(message);
        } catch (Exception e) {}
	}
}
