/*
 * Connects the game activity in bbp2.mAct to Google Play Games and Firebase. init loads the cloud
 * flags and checks whether the player is already authenticated. On success, signInSilently fetches
 * a server auth code, and firebaseAuthWithPlayGames exchanges it for a Firebase user whose uid
 * goes to bbp2.doneUID. Sign-in state reaches the game through bbp2.doneIntMessage with J_GOO (1
 * signed in, 0 signed out), and achievement states go to the native doneAchievementList. The
 * asynchronous callbacks share mSignin, m_bConnected, mSigninNextAction and bAuthSuccess.
 */
package com.evvolia.bbp2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PlayGamesAuthProvider;

import org.cocos2dx.lib.Cocos2dxHelper;

public class googlePlayServiceHelper {
    // Request codes for the UIs that we show with startActivityForResult:
    static final int RC_INVITATION_INBOX = 4183;
    static final int RC_WAITING_ROOM = 4184;

    private static final int RC_LEADERBOARD_UI = 9004;
    private static final int RC_INVITEFRIEND_INBOX = 4182;

    /**
     * Request code for the achievements screen opened by showAchievement; onActivityResult handles
     * results that carry it.
     */
    private static final int RC_UNUSED = 4180;

    public static FirebaseAnalytics mFirebaseAnalytics;

    public static Handler handler  = new Handler();

    private static boolean bFirstTime;
    private static boolean bCloudSaveRight;
    private static boolean bCloudLoading;
    private static boolean bCloudSaving;
    private static boolean m_bMatchingUI;

    public googlePlayServiceHelper() {

    }

    String mMyId = null;
    public void init(boolean bMatchingUI) {
        PlayGamesSdk.initialize(bbp2.mAct);

        m_bMatchingUI = bMatchingUI;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(bbp2.mAct);
        SharedPreferences settings = bbp2.mAct.getSharedPreferences("cloud", Context.MODE_PRIVATE);
        // Missing keys give the defaults, so with no saved "cloud" preferences bFirstTime is true
        // and bCloudSaveRight is false.
        bFirstTime = settings.getBoolean("first", true);
        bCloudSaveRight = settings.getBoolean("write", false);

        // The in-progress flags are reset on every init, whatever state they were left in.
        bCloudLoading = false;
        bCloudSaving = false;

        // The check runs at once but never shows sign-in UI: an unauthenticated player goes
        // straight to the signed-out path.
        startSignInIntent();
    }

    /**
     * Returns true only for the achievements request code, telling the caller the result was
     * consumed; invitation, waiting-room and unknown codes return false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, final Intent data) {
        bbp2.my_debug("onActivityResult2 =" + requestCode + " , " + resultCode);
        switch(requestCode)
        {
            case RC_INVITATION_INBOX:
                break;
            case RC_WAITING_ROOM:
                break;

            case RC_UNUSED:
                // the games UI reported that a reconnect is required: sign out of Firebase and take the signed-out path
                if (resultCode == 10001) {signOut(); onSignOutSucceeded();}
                return true;
        }

        return false;
    }

    /**
     * mSignin is set on the sign-in success paths and cleared only by onSignOutSucceeded.
     */
    boolean isSignedIn() {
        return mSignin;
    }

    String mPlayId;
    private boolean mSignin = false;
    private GamesSignInClient mGamesSignInClient = null;



    private boolean m_bQuickStartGame = true;
    boolean m_bConnected = false;

    /**
     * Does nothing while a sign-in client exists; onSignOutSucceeded clears the client, so a later
     * call checks authentication again.
     */
    void startSignInIntent() {
        if(mGamesSignInClient == null) {
            mGamesSignInClient = PlayGames.getGamesSignInClient(bbp2.mAct);
            mGamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
            // A failed task counts as not authenticated, and the && keeps getResult from running
            // on a failed task, where it would throw.
            boolean isAuthenticated = (task.isSuccessful() &&
                                       task.getResult().isAuthenticated());

                if(isAuthenticated == false)
                {
                      onSignOutSucceeded();
                      return;
                }

                mSignin = true;
                // The Firebase exchange starts before the game is told of the sign-in and may
                // finish after it.
                signInSilently();
                onSignInSucceeded();
            });
        }
    }

    /**
     * Same guard and success path as startSignInIntent, but an unauthenticated player is asked to
     * sign in interactively.
     */
    void signIn() {
        if(mGamesSignInClient == null) {
            mGamesSignInClient = PlayGames.getGamesSignInClient(bbp2.mAct);
            mGamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
                boolean isAuthenticated = (task.isSuccessful() &&
                                           task.getResult().isAuthenticated());

                if(isAuthenticated == false) {
                    mGamesSignInClient.signIn().addOnCompleteListener(task1 -> {
                        if (task1.isSuccessful()) {
                            if(task1.getResult().isAuthenticated() == false) {
                                onSignOutSucceeded();
                                return;
                            }
                        } else {
                            onSignOutSucceeded();
                            return;
                        }

                        mSignin = true;

                        signInSilently();
                        onSignInSucceeded();
                    });
                    // Returning here keeps the outer success path from running before the
                    // interactive sign-in finishes.
                    return;
                }

                mSignin = true;
                signInSilently();
                onSignInSucceeded();
            });
        }
    }

    /**
     * Only Firebase is signed out; Play Games and mSignin are untouched, so onActivityResult
     * follows this with onSignOutSucceeded.
     */
    void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Requests a server auth code for the web client id in the resources without forcing a token
     * refresh; a failure is ignored and leaves bAuthSuccess as it was.
     */
    public void signInSilently() {
        PlayGames.getGamesSignInClient(bbp2.mAct).requestServerSideAccess(
                bbp2.mAct.getString(R.string.default_web_client_id),
                false /* forceRefreshToken */)
            .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    onConnected(task.getResult());
                }
            });
    }

    private byte[] mRecvMsg = new byte[bbp2.MESSAGE_LEN];
    /**
     * Index 0 holds a handler message code to send once sign-in succeeds, with 0 meaning none; as
     * a byte it holds only -128 to 127.
     */
    byte[] mSigninNextAction = new byte[4];


    private void onSignInSucceeded() {
        mSignin = true;
        // Only this Runnable runs on the cocos GL thread; the lines after it run at once, so
        // m_bConnected can be true before the game hears of the sign-in.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                bbp2.my_debug("onSignInSucceeded =====");
                bbp2.doneIntMessage(bbp2.J_GOO, 1, 0, 0);

                setAchievement();
            }
        });
        m_bConnected = true;
        bbp2.mAct.dismissWaitDialog();
        // The action that waited for this sign-in is carried out now.
        if (mSigninNextAction[0] != 0) {
            // Cleared after sending, so a waiting action fires only once.
            bbp2.mAct.mHandler.sendEmptyMessage(mSigninNextAction[0]);
            mSigninNextAction[0] = 0;
        }
    }

    private void onSignOutSucceeded() {
        mSignin = false;
        // Dropping the client lets the next startSignInIntent or signIn call query authentication
        // again.
        mGamesSignInClient = null;
        bbp2.my_debug("onSignOutSucceeded =====");

        m_bConnected = false;

        // Any action that waited for sign-in is discarded, and the game is told 0 on the calling
        // thread, unlike the success path, which posts to the GL thread.
        mSigninNextAction[0] = 0;
        bbp2.doneIntMessage(bbp2.J_GOO, 0, 0, 0);
        bbp2.mAct.dismissWaitDialog();

        onDisconnected();
    }

    //LEADER BOARD

    public void showLeaderboard() {
        // The leaderboards screen opens only if the intent loads; a failure gives no feedback.
        PlayGames.getLeaderboardsClient(bbp2.mAct).getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        bbp2.mAct.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }


	public void submitLeaderboard(String strLeaderBoardId, int scoreData) {
        // Fire and forget: the int score widens to long and the result is not checked.
        PlayGames.getLeaderboardsClient(bbp2.mAct).submitScore(strLeaderBoardId, scoreData);
	}


    //PLAY GAME AChievement

	public void showAchievement() {
        PlayGames.getAchievementsClient(bbp2.mAct).getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        bbp2.mAct.startActivityForResult(intent, RC_UNUSED);
                    }
                });
	}

	public void unlockAchievement(String strId) {
        PlayGames.getAchievementsClient(bbp2.mAct).unlock(strId);
	}

	public void incrementAchievement(String strId, int nValue) {
        // Adds nValue steps to an incremental achievement; like unlock, the result is not checked.
        PlayGames.getAchievementsClient(bbp2.mAct).increment(strId, nValue);
	}


	//AChievement LIST

    public void setAchievement() {
        // true forces a reload from the server instead of cached data.
        PlayGames.getAchievementsClient(bbp2.mAct).load(true)
            .addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
                                      @Override
                                      public void onSuccess(AnnotatedData<AchievementBuffer> data) {
                                          String strAchievementList = "";
                                          AchievementBuffer buffer = data.get();
                                          int j = 0;
                                          // Joins the states in buffer order with "|", so three
                                          // achievements with states 0, 1 and 2 give "0|1|2"; an
                                          // empty buffer gives "".
                                          for (Achievement a : buffer) {
                                              if(j == 0)
                                                  strAchievementList = String.valueOf(a.getState());
                                              else
                                                  strAchievementList = strAchievementList + "|" + String.valueOf(a.getState());
                                              j++;
                                              bbp2.my_debug("strAchievementList:"+strAchievementList);
                                          }
                                          // The buffer is released once the string is built, and
                                          // the string does not depend on it.
                                          buffer.release();
                                          doneAchievementList(strAchievementList);
                                      }
                                  });
    }

    /**
     * Implemented in native code; it receives the joined state list.
     */
    public static native void doneAchievementList(String strAchievement);

    void firebaseStorage_InfoCheck() {
    }

    /**
     * mFirebaseAuthNextAction starts at FIREBASEAUTH_NON and becomes FIREBASEAUTH_FAIL when the
     * Firebase exchange fails; nothing here sets it back.
     */
    public final int FIREBASEAUTH_NON = -1;
    public final int FIREBASEAUTH_FAIL = 8;
    public int mFirebaseAuthNextAction = FIREBASEAUTH_NON;
    private boolean bAuthSuccess = false;

    /**
     * Stays false until a Firebase sign-in completes, including while an exchange is still
     * running.
     */
    boolean getFirebaseAuth() {
        bbp2.my_debug("getFirebaseAuth " + bAuthSuccess);

        return bAuthSuccess;
    }

    private void firebaseAuthWithPlayGames(String strAuthCode) {
        try {
            bbp2.my_debug("firebaseAuthWithPlayGames 1 mFirebaseAuthNextAction " + mFirebaseAuthNextAction +
                    " str " + strAuthCode);

            // The complete listener is tied to bbp2.mAct and is removed if the activity stops
            // first; the failure listener is not, and on failure both set the same values.
            FirebaseAuth.getInstance().signInWithCredential(PlayGamesAuthProvider.getCredential(strAuthCode))
                    .addOnCompleteListener(bbp2.mAct, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                // The uid of the signed-in Firebase user becomes mPlayId and is
                                // passed to the game.
                                mPlayId = user.getUid();
                                bbp2.doneUID(mPlayId);

                                bbp2.my_debug("mPlayId =" + mPlayId);

                                firebaseStorage_InfoCheck();

                                bAuthSuccess = true;
                            } else {
                                bbp2.my_debug("firebaseAuthWithPlayGames 2_2 mFirebaseAuthNextAction " + mFirebaseAuthNextAction);
                                mFirebaseAuthNextAction = FIREBASEAUTH_FAIL;
                                bAuthSuccess = false;
                            }
                        }
                    })
                .addOnFailureListener(new OnFailureListener() {
                                          @Override
                                          public void onFailure(Exception exception) {
                                              bbp2.my_debug("firebaseAuthWithPlayGames 3" + "mFirebaseAuthNextAction " + mFirebaseAuthNextAction);
                                              mFirebaseAuthNextAction = FIREBASEAUTH_FAIL;
                                              bAuthSuccess = false;
                                          }
                }
            );
        } catch(Exception e) {
            // An exception thrown while starting the exchange is only logged and leaves both auth
            // fields unchanged.
            bbp2.my_debug("Exception " + e);
        }
    }

	public void onConnected(String strAuthCode) {
		// Receives the server auth code from signInSilently and starts the Firebase exchange.
		firebaseAuthWithPlayGames(strAuthCode);
	}
	
	private void onDisconnected() {
	    try {
           FirebaseAuth.getInstance().signOut();
        } catch(Exception e) {}
	}

	public void onPause() {
	}
	
	public void onResume() {
	}

	public static void doToastMessage(String strMsg) {
		// The toast is posted to the UI thread, so this can be called from any thread.
		bbp2.mAct.runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
			     Toast.makeText(bbp2.mAct, strMsg, Toast.LENGTH_LONG).show();
			  }
		});
	}

	public void setAnalytics(String strTitle) {
		// Records strTitle as the current analytics screen with no class name override.
		mFirebaseAnalytics.setCurrentScreen(bbp2.mAct, strTitle, null);
	}

	public void errorProc() {
        // A fresh buffer is all zero, so only the first byte, J_ERROR, carries information.
        byte[] recvMsg = new byte[bbp2.MESSAGE_LEN];
	    recvMsg[0] = bbp2.J_ERROR;

	    bbp2.doneGooPlayMessage(recvMsg);

	    showGameError();        
	}
	
	/**
	 * Unlike doToastMessage, this shows the toast on the calling thread, so it must be called on
	 * the UI thread.
	 */
	void showGameError() {
	    String message = "An error occurred while starting the game. Please try again.";

        Toast.makeText(bbp2.mAct,
                message,
                Toast.LENGTH_LONG).show();
	}
}
