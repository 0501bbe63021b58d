/*
 * IntentService that hands bound clients a binder. performTraverse or performExpedite opens a
 * foreground session through initialize, and performBreakdown closes it through shoutdown.
 * initialize shows the notification, sends an IDLE command to the registered expeditor, then
 * validates that signal and opens a provider session. The expeditor field is shared by the binder
 * calls: while it is set, performTraverse does nothing.
 */
package org.fendarel.backend.persistence;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.fendarel.backend.persistence.providers.ExpediteExaminee;
import org.fendarel.backend.persistence.providers.NotificationProvider;
import org.fendarel.backend.persistence.providers.TraverseDataProvider;
import org.fendarel.backend.service.DictionaryPreferences_;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.utils.Singleton;

@EIntentService
public class TraverseService extends IntentService {

  /**
   * 5 * 60 * 1000 = 300000 milliseconds, five minutes.
   */
  public static final long DELAY = 5 * 60l * 1000l;

  /** The id of the notification the service shows while a session is open. */
  private static final int CLASS_MAGIC = 0x0002_0000;

  /**
   * Set by the constructor, so it points at the most recently constructed instance.
   */
  private static TraverseService INSTANCE;

  @Bean(TraverseDataProvider.class)
  protected ExpediteExaminee mTraverseProvider;

  @Bean
  protected NotificationProvider mNotificationProvider;

  @Pref
  protected DictionaryPreferences_ mDictsPrefs;

  @App
  protected LxApplication mApp;

  /**
   * Null means no monitor is registered. It gates performTraverse and whether exec sends anything.
   */
  @Nullable
  private IStatusExpeditor mExpeditor;


  private final Singleton<ITraverseService.Stub> BINDER = new Singleton<ITraverseService.Stub>() {

    @Override
    protected ITraverseService.Stub create(){
      return new ITraverseService.Stub() {

        @Override
        public void performTraverse() throws RemoteException{

          // Ignored while an expeditor is registered, so a plain traverse cannot replace an
          // expedited session.
          if(mExpeditor == null){
            mTraverseProvider.init(null);
            initialize();
            LxLog.e("qa ", "preformTraverse");
          }
        }

        @Override
        public void performExpedite(IStatusExpeditor monitor) throws RemoteException{
          // Replaces any earlier monitor. A null monitor is accepted and leaves the field cleared.
          mExpeditor = monitor;
          mTraverseProvider.init(mExpeditor);
          initialize();
          LxLog.e("qa ", "performExpedite");
        }

        @Override
        public void performBreakdown() throws RemoteException{
          LxLog.e("qa ", "shoutdown");

          // only shut down when there is no batch in progress
          if(mTraverseProvider.getBatchStatus() == null
                  || mTraverseProvider.getBatchStatus().getProcessingCount() == 0
                  || mTraverseProvider.getBatchStatus().isBatchReady()){

            shoutdown();
          }
        }
      };
    }
  };

  public TraverseService(){
    super(TraverseService.class.getSimpleName());
    INSTANCE = this;
  }

  @AfterInject
  void onInject(){

  }

  public static synchronized void bind(@Nullable Context ctx, @NonNull ServiceConnection serviceListener){

    // Falls back to the application context when none is given.
    Context context = ctx != null ? ctx : LxApplication_.getInstance();
    final Intent rule = new Intent(context, TraverseService_.class);
    // BIND_AUTO_CREATE starts the service if it is not running.
    context.bindService(rule, serviceListener, ((Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY) | Context.BIND_IMPORTANT));
  }

  public static synchronized void unbind(@Nullable Context ctx, @NonNull ServiceConnection conn){

    Context context = ctx != null ? ctx : LxApplication_.getInstance();
    try {
      // Android throws IllegalArgumentException when the connection is not bound; that and any
      // other RuntimeException are swallowed.
      context.unbindService(conn);
    } catch (RuntimeException ignored) {
    }
  }

  public static TraverseService getInstance(){
    return INSTANCE;
  }

  @Override
  public IBinder onBind(Intent intent){
    return BINDER.get();
  }

  @Override
  protected void onHandleIntent(Intent intent){

    if(intent != null && intent.getAction() != null){
      LxLog.e("qa ", intent.getAction());
    }
  }


  void initialize(){

    // Goes foreground before any session opens, so the notification is up for the whole session.
    startForeground(CLASS_MAGIC, mNotificationProvider.buildNotification());
    RemCmd cmd = new RemCmd(ByteSignal.IDLE);
    // Sends the command to the expeditor if one is set; read then uses the same signal.
    exec(cmd);

    try {
      read(cmd);
    } catch (Exception ex) {
      readException(ex);
    }
  }

  /**
   * Clearing the expeditor lets the next performTraverse act again, and stopForeground(true)
   * removes the notification.
   */
  void shoutdown(){

    mTraverseProvider.closeSessions();
    mExpeditor = null;
    stopForeground(true);
  }

  private synchronized void exec(RemCmd cmd){
    try {

      // A RemoteException from the remote side is swallowed, so initialize goes on to read the
      // signal.
      if(mExpeditor != null){
        mExpeditor.execRemote(cmd);
      }
    } catch (RemoteException e) {

    }
  }

  private synchronized void read(@NonNull RemCmd cmd) throws Exception {
    int signal = cmd.getSignal();

    // An unsupported signal throws before any session opens.
    if(!ByteSignal.isBytesSupported(signal)){
      throw ByteSignal.exception();
    }
    mTraverseProvider.openSession(signal);
  }

  private void readException(@NonNull Throwable ex){
    String msg = ex.getMessage();
    // Prints the stack trace only when the exception has no message to log.
    if(TextUtils.isEmpty(msg)){
      ex.printStackTrace();
    }
    LxLog.e("Error reading openSession signal: " + msg);

  }

  public static class RestartIfNeeded {
  }

}
