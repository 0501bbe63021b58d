/*
 * Loads groups of reference data sets, each named by an EDictionary value, and tracks their
 * progress in one static BatchStatus shared by every instance. openSession resets that status and
 * picks a batch by its numeric code. The batch methods call multiple, which sets the expected task
 * count and then runs each task in turn on the calling thread. A server task calls the REST API
 * with the callback decorator for its dictionary. A local task reads stored data, projects it into
 * the database, and then either records a result or, when the data carries a UID, goes on to the
 * matching server request. failCome, successCome, the local loaders' outcome branches and a
 * failing feedback task each raise the ready count by one and then report through
 * sendResultToExpedite, which pushes the status to the expeditor and finalises the batch once it
 * is ready.
 */
package org.fendarel.backend.persistence.providers;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.annimon.stream.Stream;

import java.net.HttpURLConnection;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.backend.EDictionary;
import org.fendarel.backend.db.impl.ProjectionDbProvider;
import org.fendarel.backend.persistence.BatchStatus;
import org.fendarel.backend.persistence.IStatusExpeditor;
import org.fendarel.backend.persistence.providers.callbacks.ListenerNetworkStatus;
import org.fendarel.backend.persistence.status.DictionaryStatus;
import org.fendarel.backend.persistence.status.NetworkStatus;
import org.fendarel.backend.persistence.status.ProjectionStatus;
import org.fendarel.backend.persistence.status.ReadIOStatus;
import org.fendarel.backend.persistence.status.TraverseStatus;
import org.fendarel.backend.service.ThreadArray;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxConst;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.locale.LxLocale;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.domain.model.terminal.countries.CountriesData;
import org.fendarel.libertex.domain.model.terminal.countries.TopCountryDataResult;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeData;
import org.fendarel.libertex.domain.model.terminal.instrument.PopularResult;
import org.fendarel.libertex.domain.model.terminal.messages.MessagesData;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsInvestData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingData;
import org.fendarel.libertex.domain.model.terminal.schedule.ScheduleData;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSettingData;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;
import org.fendarel.libertex.utils.ProtectedThread;
import org.fendarel.libertex.utils.analytics.TokenName;

@EBean
public class TraverseDataProvider implements ExpediteExaminee, ListenerNetworkStatus {

    /**
     * Task whose failure is reported through a traverse status.
     */
    @com.annimon.stream.function.FunctionalInterface
    interface TraverseTask {
        /**
         * Declared to throw Exception so the read and project helpers can pass checked exceptions
         * straight out; start catches them and turns them into a status instead of letting them
         * escape.
         */
        void supply() throws Exception;
    }

    /**
     * Injected by AndroidAnnotations before onInject runs. init calls into the REST, callback and
     * IO providers, so it must not run before injection.
     */
    @Bean
    protected RestProvider mRestProvider;
    @Bean
    protected IOProvider mIOProvider;
    @Bean
    protected CallBackProvider mCallBackProvider;
    @Bean
    protected ProjectionDbProvider mDbProvider;
    @Bean
    protected StrategiesResolver mStrategiesResolver;

    /**
     * Receiver of status updates, set only by init(IStatusExpeditor). While it is null,
     * sendResultToExpedite pushes nothing, and runFeedbackTask only prints a failure.
     */
    private IStatusExpeditor mExpeditor;

    /**
     * Static and synchronized on the class, so a loader on any thread can poll it. It reads
     * whichever BatchStatus is current at the moment, because init and stopAll replace that
     * object.
     */
    public static synchronized boolean shouldStop() {
        return !mLoadStatus.isBatchReady();
    }

    /**
     * Static, so every instance and the static helpers multiple, multipleObtain and stopAll share
     * one progress record. init and stopAll replace the object rather than clearing it, so a
     * reference taken earlier, for example through getBatchStatus, keeps the old counts.
     */
    private static BatchStatus mLoadStatus = new BatchStatus();
    /**
     * Threads started by async are kept here so stopAll can terminate them together.
     */
    private static ThreadArray<Thread> sThreads = new ThreadArray<Thread>();

    /**
     * Lower-cased locale string computed in init. It is handed to the callback provider and sent
     * with each locale-dependent REST call.
     */
    private String mCurrentLocale;
    /**
     * Holds the start times for the timing logs. Each batch method creates a new one before
     * running its tasks. The obtain methods write into it without a null check, so they must not
     * run before a batch has created it. successCome checks for null before reading it.
     */
    private TimeUtils timeUtils;

    /**
     * Stores the expeditor and starts a fresh BatchStatus. It then runs the same setup as
     * injection: onInject calls init, which replaces mLoadStatus again and initialises the
     * providers. Last, it initialises the IO provider once more.
     */
    @Override
    public void init(IStatusExpeditor expeditor) {
        mExpeditor = expeditor;
        mLoadStatus = new BatchStatus();
        onInject();
        mIOProvider.init();
    }

    /**
     * Chooses a batch by its numeric code. 2 runs the local ratings load on its own thread, 4 the
     * UI batch, 8 the fin batch, 16 the basic batch and 32 the trade batch. Any other value, 0 for
     * example, runs updateAll.
     */
    @Override
    public void openSession(int dict) throws TraverseExecutionException {
        // Resets mLoadStatus and re-reads the locale before each session, so the batch's counts
        // start from a new BatchStatus.
        init();
        switch (dict) {

            case 2:
                loadAccBatch();
                break;
            case 4:
                loadUiBatch();
                break;
            case 8:
                loadFinBatch();
                break;
            case 16:
                Log.e("qa dictionary", "basic");
                loadBasic();
                break;
            case 32:
                loadTrade();
                break;
            default:
                updateAll();
                break;
        }
    }

    /**
     * Adds three local loads (messages, customizes and schedule) to the current batch instead of
     * starting a new one. Each is wrapped so that an exception is counted as a ready step. The
     * loaders write into timeUtils, so a batch method must already have created it on this
     * instance.
     */
    @Override
    public void obtainData() {
        Log.e("loadingdb ", "obtain data from traverse data provider");
        Log.e("loadingdb ", "Count of load status " + String.valueOf(mLoadStatus.getProcessingCount()));
        Log.e("loadingdb ", "Count of ready status " + String.valueOf(mLoadStatus.getReady()));
        multipleObtain(
                asyncFeedback(this::obtainLocalMessages),
                asyncFeedback(this::obtainLocalCustomizes),
                asyncFeedback(this::obtainLocalSchedule)
        );
    }

    /**
     * Returns the shared static object itself, so the caller sees later progress written into it
     * until init or stopAll swap in a new one.
     */
    @Override
    public BatchStatus getBatchStatus() {
        return mLoadStatus;
    }

    @Override
    public void closeSessions() {
    }

    /**
     * Single-task batch: clears the trade dictionary preferences through PrefUtils, then requests
     * trading data with a count of 1.
     */
    private void loadTrade() {
        timeUtils = new TimeUtils();
        timeUtils.setStartBasic(System.currentTimeMillis());
        PrefUtils.clearDictPrefTrade();
        LxLog.d("loadingdb ", "load trade start: " + timeUtils.getStartBasic());
        multiple(
                asyncFeedback(this::obtainTradingData)
        );
    }

    /**
     * Thirteen tasks, so the count becomes 13. The first eight run unwrapped, so an exception
     * thrown by one of them leaves multiple and skips the tasks after it. The last five are
     * wrapped by asyncFeedback and count a failure as a ready step instead.
     */
    private void updateAll() {
        timeUtils = new TimeUtils();
        timeUtils.setStartBasic(System.currentTimeMillis());
        LxLog.d("loadingdb ", "load update all start: " + timeUtils.getStartBasic());
        multiple(
                this::obtainManagerData,
                this::obtainDescriptionData,
                this::obtainPopular,
                this::obtainCustomizes,
                this::obtainMessages,
                this::obtainRatings,
                this::obtainTradingData,
                this::obtainServerSetting,
                asyncFeedback(this::obtainUiElements),
                asyncFeedback(this::obtainPresets),
                asyncFeedback(this::obtainFeature),
                asyncFeedback(this::obtainSchedules),
                asyncFeedback(this::obtainCountries)
        );
    }

    /**
     * Runs the local ratings load on its own thread. That load writes start times into timeUtils,
     * which is created here before the thread starts.
     */
    private void loadAccBatch() {
        timeUtils = new TimeUtils();
        // There is no call to multiple here, so this batch sets no task count in mLoadStatus. The
        // thread is registered in sThreads and can be ended by stopAll.
        async(this::obtainLocalRating);
    }

    /**
     * Four unwrapped tasks run in order: local server settings, manager data, description data,
     * then local UI elements. The count becomes 4.
     */
    private void loadUiBatch() {
        timeUtils = new TimeUtils();
        timeUtils.setStartBasic(System.currentTimeMillis());
        LxLog.d("loadingdb ", "load ui batch start: " + timeUtils.getStartBasic());
        multiple(
                this::obtainLocalServerSetting,
                this::obtainManagerData,
                this::obtainDescriptionData,
                this::obtainLocalUiElements
        );
    }

    /**
     * Eleven server requests, each wrapped by asyncFeedback, so one that throws does not stop the
     * rest. The count becomes 11.
     */
    private void loadBasic() {
        timeUtils = new TimeUtils();
        timeUtils.setStartBasic(System.currentTimeMillis());
        LxLog.d("loadingdb ", "load basic start: " + timeUtils.getStartBasic());
        multiple(
                asyncFeedback(this::obtainCountries),
                asyncFeedback(this::obtainCustomizes),
                asyncFeedback(this::obtainDescriptionData),
                asyncFeedback(this::obtainFeature),
                asyncFeedback(this::obtainMessages),
                asyncFeedback(this::obtainPopular),
                asyncFeedback(this::obtainPresets),
                asyncFeedback(this::obtainRatings),
                asyncFeedback(this::obtainSchedules),
                asyncFeedback(this::obtainServerSetting),
                asyncFeedback(this::obtainUiElements)
        );
    }

    /**
     * Five wrapped server requests: presets, ratings, popular, countries and manager data. The
     * count becomes 5.
     */
    private void loadFinBatch() {
        timeUtils = new TimeUtils();
        timeUtils.setStartBasic(System.currentTimeMillis());
        LxLog.d("loadingdb ", "load fin start: " + timeUtils.getStartBasic());
        multiple(
                asyncFeedback(this::obtainPresets),
                asyncFeedback(this::obtainRatings),
                asyncFeedback(this::obtainPopular),
                asyncFeedback(this::obtainCountries),
                asyncFeedback(this::obtainManagerData)
        );
    }

    /**
     * Only the creation of the wrapper is synchronized. The returned Runnable runs runFeedbackTask
     * on whatever thread calls it, which for multiple is the calling thread.
     */
    public synchronized Runnable asyncFeedback(Runnable task) {
        return () -> runFeedbackTask(task);
    }

    /**
     * A failing task is counted as ready, and the current status is pushed to the expeditor.
     * When the expeditor is null, the failure reaches only the stack trace.
     */
    final void runFeedbackTask(Runnable runnable) {
        try {
            runnable.run();
            LxLog.e("qa ", "Count of load status " + String.valueOf(mLoadStatus.getProcessingCount()));
            LxLog.e("qa ", "Count of ready status " + String.valueOf(mLoadStatus.getReady()));
        } catch (Exception ex) {
            ex.printStackTrace();
            // The null status entry records a step with no dictionary, and the failed task still
            // counts so that ready can reach the total. Example: count 5 and ready 2 become count
            // 5 and ready 3.
            mLoadStatus.writeProgress(null, mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            if (mExpeditor != null) {
                try {
                    mExpeditor.expedite(mLoadStatus);
                } catch (RemoteException e) {
                    LxLog.e(Log.getStackTraceString(e));
                    // When the push fails, the batch is finalised as the RATINGS dictionary, which
                    // also sends the ratings-updated broadcast.
                    setUpBatchStatus(EDictionary.RATINGS);
                }
            }
        }
    }

    /**
     * Pushes progress to the expeditor after a dictionary step. With an expeditor and a non-zero
     * processing count, it sends the status, and if the batch is now ready it finalises the batch
     * and sends once more. With no expeditor, only RATINGS and RATINGS_CLEAR finalise the batch,
     * and only while the processing count is non-zero. A zero processing count sends nothing.
     */
    private void sendResultToExpedite(EDictionary dict) {
        try {
            if (mExpeditor == null || mLoadStatus.getProcessingCount() == 0) {
                if (mExpeditor == null && mLoadStatus.getProcessingCount() != 0) {
                    LxLog.e("qa ", " mLoadStatus.getProcessingCount()" + String.valueOf(mLoadStatus.getProcessingCount()));
                    if (dict == EDictionary.RATINGS || dict == EDictionary.RATINGS_CLEAR) {
                        setUpBatchStatus(dict);
                    }
                }
            } else {
                try {
                    LxLog.e("expediator ", "send result " + dict);
                    LxLog.e("qa ", "Count of load status " + String.valueOf(mLoadStatus.getProcessingCount()));
                    LxLog.e("qa ", "Count of ready status " + String.valueOf(mLoadStatus.getReady()));
                    // The first push carries the step just recorded, whether or not the batch is
                    // ready.
                    mExpeditor.expedite(mLoadStatus);
                    // setUpBatchStatus may rewrite the counts, so the second push delivers the
                    // finalised status.
                    if (mLoadStatus.isBatchReady()) {
                        setUpBatchStatus(dict);
                        mExpeditor.expedite(mLoadStatus);
                    }
                } catch (RemoteException ex) {
                    LxLog.e(Log.getStackTraceString(ex));
                }
            }
        } catch (RuntimeException ex) {
            setUpBatchStatus(dict);
        }
    }

    /**
     * Sends the ratings-updated broadcast first, whatever the dictionary, then closes the batch
     * only when exactly one step is missing.
     */
    private void setUpBatchStatus(EDictionary dict) {
        sendUpdate();
        ProjectionStatus handler = new ProjectionStatus();
        handler.writeStatus(true, HttpURLConnection.HTTP_OK, "OK");
        // Example: with count 6 and ready 5, ready equals count - 1, so an OK entry for this
        // dictionary is written with both numbers set to the processing count. With ready 4,
        // nothing is written.
        if (mLoadStatus.getReady() == mLoadStatus.getCount() - 1)
            mLoadStatus.writeProgress(new DictionaryStatus(dict, handler), mLoadStatus.getProcessingCount(), mLoadStatus.getProcessingCount());
    }

    /**
     * Used when the strategy check skips the server request. It records an OK entry, raises ready
     * by one and reports, much as successCome does but without the timing logs.
     */
    private void updateStatusIfStrategyTrue(EDictionary dict) {
        ProjectionStatus handler = new ProjectionStatus();
        handler.writeStatus(true, HttpURLConnection.HTTP_OK, "OK");
        mLoadStatus.writeProgress(new DictionaryStatus(dict, handler), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
        sendResultToExpedite(dict);
    }

    /**
     * Static because it needs only the application instance. setPackage limits delivery to
     * receivers in the package returned by LxConst.
     */
    private static void sendUpdate() {
        Intent intent = new Intent(".RatingsUpdated").setPackage(LxConst.getPackage());
        LxApplication_.getInstance().sendBroadcast(intent);
        LxLog.e("Ratings has been updated");
    }

    @AfterInject
    void onInject() {
        init();
    }

    /**
     * Shared setup for injection, init(IStatusExpeditor) and openSession. The order matters
     * because the callback provider receives the locale computed just before it.
     */
    private void init() {
        mLoadStatus = new BatchStatus();
        mRestProvider.onInject();
        // The device's default locale is resolved through LxLocale and lower-cased. This string is
        // passed to every locale-dependent request.
        mCurrentLocale = LxLocale.instance().getNearestDefault(Locale.getDefault()).toLowerCase();
        mCallBackProvider.init(this, mCurrentLocale);
        mIOProvider.init();
    }


    /**
     * Extends the current batch: the count grows by the number of tasks while ready stays the
     * same. Example: count 4, ready 4 and three tasks give count 7, ready 4. The tasks then run
     * one after another on the calling thread.
     */
    public static void multipleObtain(Runnable... tasks) {
        mLoadStatus.writeProgress(null, mLoadStatus.getCount() + tasks.length, mLoadStatus.getReady());
        Stream.of(tasks).forEach(Runnable::run);
        LxLog.e("qa ", "Count of load status" + String.valueOf(mLoadStatus.getProcessingCount()));
    }

    /**
     * Starts a batch: the count is replaced by the number of tasks, ready is kept, and each task
     * runs in order on the calling thread. If an unwrapped task throws, the loop ends and the
     * exception reaches the caller.
     */
    public static void multiple(Runnable... tasks) {
        mLoadStatus.writeProgress(null, tasks.length, mLoadStatus.getReady());
        Stream.of(tasks).forEach(Runnable::run);
        LxLog.e("qa ", "Count of load status" + String.valueOf(mLoadStatus.getProcessingCount()));
    }

    /**
     * Starts the task on a new ProtectedThread and keeps it in sThreads. The method is
     * synchronized on the class, so concurrent calls register their threads one at a time.
     */
    static synchronized void async(Runnable task) {

        final Class<?> clazz = TraverseDataProvider.class;
        final Thread t = new ProtectedThread(task);
        // The name carries the task's hash code, so threads can be told apart in logs and thread
        // dumps.
        t.setName(clazz.getName() + " as Task@" + task.hashCode());
        t.setContextClassLoader(clazz.getClassLoader());
        t.setPriority(Thread.MAX_PRIORITY);
        // A daemon thread does not keep the JVM alive while a load is still running. Its context
        // class loader is set to this class's loader.
        t.setDaemon(true);
        t.start();

        sThreads.add(t);

    }

    /**
     * Replaces the shared status before terminating the threads, so a loader still finishing
     * writes into the new BatchStatus rather than the old one.
     */
    public static void stopAll() {
        mLoadStatus = new BatchStatus();
        sThreads.terminate();
    }

    /**
     * When the strategy resolver accepts SCHEDULE, no request is made and the dictionary is
     * counted as done at once. Otherwise the request is sent without a connectivity check.
     */
    final void obtainSchedules() {
        if (mStrategiesResolver.checkStrategy(EDictionary.SCHEDULE)) {
            updateStatusIfStrategyTrue(EDictionary.SCHEDULE);
        } else {
            timeUtils.setStartServerSchedule(System.currentTimeMillis());
            LxLog.d("loadingdb ", "schedule server start: " + String.valueOf(timeUtils.getStartServerSchedule()));
            mRestProvider.api().getSchedulesInfo(mCallBackProvider.getDecorator(EDictionary.SCHEDULE));
        }
    }

    /**
     * Sends the request with the current locale and no connectivity check. The outcome goes to the
     * UI_ELEMENTS decorator.
     */
    final void obtainUiElements() {
        timeUtils.setStartServerUiElements(System.currentTimeMillis());
        LxLog.d("loadingdb ", "uielement server start: " + String.valueOf(timeUtils.getStartServerUiElements()));
        mRestProvider.api().getUiElementsInfo(mCurrentLocale, mCallBackProvider.getDecorator(EDictionary.UI_ELEMENTS));
    }

    /**
     * The request is sent only when the state is CONNECTED. Any other state reports a network
     * failure for MESSAGES at once, which still counts as one ready step.
     */
    final void obtainMessages() {
        LxLog.e("qa", "obtainMessages");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerMessage(System.currentTimeMillis());
            LxLog.d("loadingdb ", "message server start: " + String.valueOf(timeUtils.getStartServerMessage()));
            mRestProvider.api().getMessagesInfo(mCurrentLocale, mCallBackProvider.getDecorator(EDictionary.MESSAGES));
        } else {
            generateNetworkError(EDictionary.MESSAGES);
        }
    }

    /**
     * Same connectivity rule as obtainMessages, for CUSTOMIZE with the current locale.
     */
    final void obtainCustomizes() {
        LxLog.e("qa", "obtainCustomizes");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerCustomize(System.currentTimeMillis());
            LxLog.d("loadingdb ", "customize server start: " + String.valueOf(timeUtils.getStartServerCustomize()));
            mRestProvider.api().getCustomizeInfo(mCurrentLocale, mCallBackProvider.getDecorator(EDictionary.CUSTOMIZE));
        } else {
            generateNetworkError(EDictionary.CUSTOMIZE);
        }
    }


    /**
     * Same connectivity rule, for COUNTRIES with the current locale.
     */
    final void obtainCountries() {
        LxLog.e("qa dictionary", "countries");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerCountries(System.currentTimeMillis());
            LxLog.d("loadingdb ", "countries local finish: " + String.valueOf(timeUtils.getStartServerCountries()));
            mRestProvider.api().getCountriesInfo(mCurrentLocale, mCallBackProvider.getDecorator(EDictionary.COUNTRIES));
        } else {
            generateNetworkError(EDictionary.COUNTRIES);
        }
    }

    /**
     * Builds the failure from the localised network-error text and the fixed code 6101, then
     * reports it through failCome with a fresh NetworkStatus. An offline request is therefore
     * counted like a failed response.
     */
    private void generateNetworkError(EDictionary dictionary) {

        TraverseExecutionException exception = new TraverseExecutionException(
                DictionaryManager.getInstance()
                        .getUiElement(R.string.network_connection_error),
                6101);
        NetworkStatus handler = new NetworkStatus();
        failCome(handler, exception, dictionary);
    }


    /**
     * Local load of UI elements. It reads the stored data and projects it into the database under
     * the previously stored UID. It then either records the result or, when the data carries its
     * own UID, stores that UID and requests fresh data from the server, leaving the count to the
     * server outcome. The local loaders below follow the same steps for other dictionaries.
     */
    final void obtainLocalUiElements() {
        timeUtils.setStartLocalUiElements(System.currentTimeMillis());
        LxLog.d("loadingdb ", "uielement local start: " + String.valueOf(timeUtils.getStartLocalUiElements()));
        // Read before the new UID is stored, so the projection below is given the UID from the
        // previous load.
        String uid = PrefUtils.getDictPref().getUiElementsUID().get();
        // A one-element array serves as a holder, because the lambda cannot assign a local
        // variable.
        UiElementsData[] uiData = new UiElementsData[1];
        ReadIOStatus readIOStatus = start(new ReadIOStatus(), () -> readUiElement(uiData));
        if (readIOStatus.isSuccess()) {
            // Runs even when the read returned null. A failed projection is captured in its
            // status, not thrown.
            ProjectionStatus projectionStatus = start(new ProjectionStatus(), () -> {
                projectUiElement(uiData, uid);
            });
            LxLog.d("loadingdb ", "uielement local finish during " + (System.currentTimeMillis() - timeUtils.getStartLocalUiElements()));
            // Null data or a missing UID records one ready step with the projection status. When a
            // UID is present, the projection status is not recorded, and the server request's
            // outcome is what counts.
            if (uiData[0] == null || uiData[0].getInfo().getUID() == null) {
                mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.UI_ELEMENTS, projectionStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                sendResultToExpedite(EDictionary.UI_ELEMENTS);
            } else {
                PrefUtils.getDictPref().getUiElementsUID().put(uiData[0].getInfo().getUID());
                obtainUiElements();
            }
        } else {
            // A failed read records the read status, so the batch still advances by one.
            mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.UI_ELEMENTS, readIOStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            sendResultToExpedite(EDictionary.UI_ELEMENTS);
        }
    }

    /**
     * Fills slot 0 of the holder. Any exception passes through to start.
     */
    final void readUiElement(UiElementsData[] uiData) throws Exception {
        uiData[0] = mIOProvider.readUiElement();
    }

    /**
     * Projects slot 0, which is null if the read returned nothing.
     */
    final void projectUiElement(UiElementsData[] uiData, String uid) throws Exception {
        mDbProvider.getDecorator(EDictionary.UI_ELEMENTS).project(uiData[0], uid);
    }

    /**
     * Same read, project and record-or-refresh steps for MESSAGES, using the message UID
     * preference. The refresh goes through obtainMessages and its connectivity check.
     */
    final void obtainLocalMessages() {
        timeUtils.setStartLocalMessages(System.currentTimeMillis());
        LxLog.d("loadingdb ", "message local start: " + String.valueOf(timeUtils.getStartLocalMessages()));
        String uid = PrefUtils.getDictPref().getMessageUID().get();
        MessagesData[] messagesData = new MessagesData[1];
        ReadIOStatus readIOStatus = start(new ReadIOStatus(), () -> readMessages(messagesData));
        if (readIOStatus.isSuccess()) {
            ProjectionStatus projectionStatus = start(new ProjectionStatus(), () -> {
                projectMessages(messagesData, uid);
            });
            LxLog.d("loadingdb ", "message local finish during " + (System.currentTimeMillis() - timeUtils.getStartLocalMessages()));
            if (messagesData[0] == null || messagesData[0].getInfo().getUID() == null) {
                mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.MESSAGES, projectionStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                sendResultToExpedite(EDictionary.MESSAGES);
            } else {
                PrefUtils.getDictPref().getMessageUID().put(messagesData[0].getInfo().getUID());
                obtainMessages();
            }
        } else {
            mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.MESSAGES, readIOStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            sendResultToExpedite(EDictionary.MESSAGES);
        }
    }


    final void readMessages(MessagesData[] messagesData) throws Exception {
        messagesData[0] = mIOProvider.readMessageData();
    }

    final void projectMessages(MessagesData[] messagesData, String uid) throws Exception {
        mDbProvider.getDecorator(EDictionary.MESSAGES).project(messagesData[0], uid);
    }

    /**
     * Same steps for POPULAR. The refresh goes through obtainPopular, which checks connectivity.
     */
    final void obtainLocalPopular() {
        timeUtils.setStartLocalPopular(System.currentTimeMillis());
        LxLog.d("loadingdb ", "popular local start: " + String.valueOf(timeUtils.getStartLocalPopular()));
        String uid = PrefUtils.getDictPref().getPopularUID().get();
        PopularResult[] popularData = new PopularResult[1];
        ReadIOStatus readIOStatus = start(new ReadIOStatus(), () -> readPopular(popularData));
        if (readIOStatus.isSuccess()) {
            LxLog.e("qa dictionary", "success");
            ProjectionStatus projectionStatus = start(new ProjectionStatus(), () -> {
                projectPopular(popularData, uid);
            });
            LxLog.d("loadingdb ", "popular local finish during " + (System.currentTimeMillis() - timeUtils.getStartLocalPopular()));
            if (popularData[0] == null || popularData[0].getInfo().getUID() == null) {
                mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.POPULAR, projectionStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                sendResultToExpedite(EDictionary.POPULAR);
            } else {
                PrefUtils.getDictPref().getPopularUID().put(popularData[0].getInfo().getUID());
                obtainPopular();
            }
        } else {
            LxLog.e("qa dictionary", "fail");
            mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.POPULAR, readIOStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            sendResultToExpedite(EDictionary.POPULAR);
        }
    }


    final void readPopular(PopularResult[] popularData) throws Exception {
        popularData[0] = mIOProvider.readPopular();
    }

    final void projectPopular(PopularResult[] popularData, String uid) throws Exception {
        mDbProvider.getDecorator(EDictionary.POPULAR).project(popularData[0], uid);
    }

    /**
     * Same steps for ratings, but the projection and the recorded status use RATINGS_CLEAR while
     * the report uses RATINGS. With no expeditor, that report is one of the cases in which
     * sendResultToExpedite still finalises the batch.
     */
    final void obtainLocalRating() {
        timeUtils.setStartLocalRating(System.currentTimeMillis());
        LxLog.d("loadingdb ", "rating local start: " + String.valueOf(timeUtils.getStartLocalRating()));
        String uid = PrefUtils.getDictPref().getRatingsUID().get();
        RatingData[] rateData = new RatingData[1];
        ReadIOStatus readIOStatus = start(new ReadIOStatus(), () -> readRating(rateData));
        if (readIOStatus.isSuccess()) {
            ProjectionStatus projectionStatus = start(new ProjectionStatus(), () -> {
                projectRating(rateData, uid);
            });
            LxLog.d("loadingdb ", "rating local finish during " + (System.currentTimeMillis() - timeUtils.getStartLocalRating()));
            if (rateData[0] == null || rateData[0].getInfo().getUID() == null) {
                mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.RATINGS_CLEAR, projectionStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                sendResultToExpedite(EDictionary.RATINGS);
            } else {
                PrefUtils.getDictPref().getRatingsUID().put(rateData[0].getInfo().getUID());
                obtainRatings();
            }
        } else {
            mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.RATINGS_CLEAR, readIOStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            sendResultToExpedite(EDictionary.RATINGS);
        }
    }

    final void readRating(RatingData[] rateData) throws Exception {
        rateData[0] = mIOProvider.readRatingData();
    }

    final void projectRating(RatingData[] rateData, String uid) throws Exception {
        mDbProvider.getDecorator(EDictionary.RATINGS_CLEAR).project(rateData[0], uid);
    }

    /**
     * Same steps for SERVER_SETTING, using the server-setting UID preference.
     */
    final void obtainLocalServerSetting() {
        timeUtils.setStartLocalServerSetting(System.currentTimeMillis());
        LxLog.d("loadingdb ", "server setting local start: " + String.valueOf(timeUtils.getStartLocalServerSetting()));
        String uid = PrefUtils.getDictPref().getServerSettingUID().get();
        ServerSettingData[] settingData = new ServerSettingData[1];
        ReadIOStatus readIOStatus = start(new ReadIOStatus(), () -> readServerSetting(settingData));
        if (readIOStatus.isSuccess()) {
            ProjectionStatus projectionStatus = start(new ProjectionStatus(), () -> {
                projectServerSetting(settingData, uid);
            });
            LxLog.d("loadingdb ", "server setting local finish during " + (System.currentTimeMillis() - timeUtils.getStartLocalServerSetting()));
            if (settingData[0] == null || settingData[0].getInfo().getUID() == null) {
                mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.SERVER_SETTING, projectionStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                sendResultToExpedite(EDictionary.SERVER_SETTING);
            } else {
                PrefUtils.getDictPref().getServerSettingUID().put(settingData[0].getInfo().getUID());
                obtainServerSetting();
            }
        } else {
            mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.SERVER_SETTING, readIOStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            sendResultToExpedite(EDictionary.SERVER_SETTING);
        }
    }

    final void readServerSetting(ServerSettingData[] settingData) throws Exception {
        settingData[0] = mIOProvider.readServerSettingData();
    }

    final void projectServerSetting(ServerSettingData[] settingData, String uid) throws Exception {
        mDbProvider.getDecorator(EDictionary.SERVER_SETTING).project(settingData[0], uid);
    }

    /**
     * Same steps for PRESETS, with obtainPresets as the refresh.
     */
    final void obtainLocalPresets() {
        timeUtils.setStartLocalPresets(System.currentTimeMillis());
        LxLog.d("loadingdb ", "presets local start: " + String.valueOf(timeUtils.getStartLocalPresets()));
        String uid = PrefUtils.getDictPref().getPresetsUID().get();
        PresetsInvestData[] presetData = new PresetsInvestData[1];
        ReadIOStatus readIOStatus = start(new ReadIOStatus(), () -> readPresets(presetData));
        if (readIOStatus.isSuccess()) {
            ProjectionStatus projectionStatus = start(new ProjectionStatus(), () -> {
                projectPresets(presetData, uid);
            });
            LxLog.d("loadingdb ", "presets local finish during " + (System.currentTimeMillis() - timeUtils.getStartLocalPresets()));
            if (presetData[0] == null || presetData[0].getInfo().getUID() == null) {
                mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.PRESETS, projectionStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                sendResultToExpedite(EDictionary.PRESETS);
            } else {
                PrefUtils.getDictPref().getPresetsUID().put(presetData[0].getInfo().getUID());
                obtainPresets();
            }
        } else {
            mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.PRESETS, readIOStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            sendResultToExpedite(EDictionary.PRESETS);
        }
    }

    final void readPresets(PresetsInvestData[] presetData) throws Exception {
        presetData[0] = mIOProvider.readPresetData();
    }

    final void projectPresets(PresetsInvestData[] presetData, String uid) throws Exception {
        mDbProvider.getDecorator(EDictionary.PRESETS).project(presetData[0], uid);
    }


    /**
     * Same steps for SCHEDULE. The refresh may be skipped by the strategy check in
     * obtainSchedules, which then counts the dictionary at once.
     */
    final void obtainLocalSchedule() {
        timeUtils.setStartLocalSchedule(System.currentTimeMillis());
        LxLog.d("loadingdb ", "schedule local start: " + String.valueOf(timeUtils.getStartLocalSchedule()));
        String uid = PrefUtils.getDictPref().getScheduleUID().get();
        ScheduleData[] scheduleData = new ScheduleData[1];
        ReadIOStatus readIOStatus = start(new ReadIOStatus(), () -> readSchedule(scheduleData));
        if (readIOStatus.isSuccess()) {
            ProjectionStatus projectionStatus = start(new ProjectionStatus(), () -> {
                projectSchedule(scheduleData, uid);
            });
            LxLog.d("loadingdb ", "schedule local finish during " + (System.currentTimeMillis() - timeUtils.getStartLocalSchedule()));
            if (scheduleData[0] == null || scheduleData[0].getInfo().getUID() == null) {
                mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.SCHEDULE, projectionStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                sendResultToExpedite(EDictionary.SCHEDULE);
            } else {
                PrefUtils.getDictPref().getScheduleUID().put(scheduleData[0].getInfo().getUID());
                obtainSchedules();
            }
        } else {
            mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.SCHEDULE, readIOStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            sendResultToExpedite(EDictionary.SCHEDULE);
        }
    }

    final void readSchedule(ScheduleData[] scheduleData) throws Exception {
        scheduleData[0] = mIOProvider.readSchedule();
    }

    final void projectSchedule(ScheduleData[] scheduleData, String uid) throws Exception {
        mDbProvider.getDecorator(EDictionary.SCHEDULE).project(scheduleData[0], uid);
    }


    /**
     * Same steps for CUSTOMIZE, with obtainCustomizes as the refresh.
     */
    final void obtainLocalCustomizes() {
        timeUtils.setStartLocalCustomize(System.currentTimeMillis());
        LxLog.d("loadingdb ", "customize local start: " + String.valueOf(timeUtils.getStartLocalCustomize()));
        String uid = PrefUtils.getDictPref().getCustomizeUID().get();
        CustomizeData[] customizeData = new CustomizeData[1];
        ReadIOStatus readIOStatus = start(new ReadIOStatus(), () -> readCustomize(customizeData));
        if (readIOStatus.isSuccess()) {
            ProjectionStatus projectionStatus = start(new ProjectionStatus(), () -> {
                projectCustomize(customizeData, uid);
            });
            LxLog.d("loadingdb ", "customize local finish during " + (System.currentTimeMillis() - timeUtils.getStartLocalCustomize()));
            if (customizeData[0] == null || customizeData[0].getInfo().getUID() == null) {
                mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.CUSTOMIZE, projectionStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                sendResultToExpedite(EDictionary.CUSTOMIZE);
            } else {
                PrefUtils.getDictPref().getCustomizeUID().put(customizeData[0].getInfo().getUID());
                obtainCustomizes();
            }
        } else {
            mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.CUSTOMIZE, readIOStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            sendResultToExpedite(EDictionary.CUSTOMIZE);
        }
    }

    final void readCustomize(CustomizeData[] customizeData) throws Exception {
        customizeData[0] = mIOProvider.readCustomizeData();
    }

    final void projectCustomize(CustomizeData[] customizeData, String uid) throws Exception {
        mDbProvider.getDecorator(EDictionary.CUSTOMIZE).project(customizeData[0], uid);
    }


    /**
     * Countries depend on top countries. The top-country load runs first, and countries are read
     * and projected only when its returned status, read or projection, reports success. Otherwise
     * that status is recorded under COUNTRIES.
     */
    final void obtainLocalCountries() {
        timeUtils.setStartLocalCountries(System.currentTimeMillis());
        LxLog.d("loadingdb ", "countries local start: " + String.valueOf(timeUtils.getStartLocalCountries()));
        String uidCountries = PrefUtils.getDictPref().getCountriesUID().get();
        TraverseStatus readStatus = obtainLocalTopCountry();
        // obtainLocalTopCountry returns either a ReadIOStatus or a ProjectionStatus, so both types
        // are tested.
        if ((readStatus instanceof ReadIOStatus && ((ReadIOStatus) readStatus).isSuccess())
                || (readStatus instanceof ProjectionStatus && ((ProjectionStatus) readStatus).isSuccess())) {
            CountriesData[] countryResult = new CountriesData[1];
            ReadIOStatus readIOCountryStatus = start(new ReadIOStatus(), () -> readCountries(countryResult));
            if (readIOCountryStatus.isSuccess()) {
                ProjectionStatus projectionCountryStatus = start(new ProjectionStatus(), () -> {
                    projectCountries(countryResult, uidCountries);
                });
                LxLog.d("loadingdb ", "countries local finish: " + String.valueOf(timeUtils.getStartLocalCountries()));
                if (countryResult[0] == null || countryResult[0].getInfo().getUID() == null) {
                    mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.COUNTRIES, projectionCountryStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                    sendResultToExpedite(EDictionary.COUNTRIES);
                } else {
                    PrefUtils.getDictPref().getCountriesUID().put(countryResult[0].getInfo().getUID());
                    obtainCountries();
                }
            } else {
                mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.COUNTRIES, readIOCountryStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
                sendResultToExpedite(EDictionary.COUNTRIES);
            }
        } else {
            mLoadStatus.writeProgress(new DictionaryStatus(EDictionary.COUNTRIES, readStatus), mLoadStatus.getProcessingCount(), mLoadStatus.getReady() + 1);
            sendResultToExpedite(EDictionary.COUNTRIES);
        }
    }

    final void readCountries(CountriesData[] countryResult) throws Exception {
        countryResult[0] = mIOProvider.readCountry();
    }

    final void projectCountries(CountriesData[] countryResult, String uid) throws Exception {
        mDbProvider.getDecorator(EDictionary.COUNTRIES).project(countryResult[0], uid);
    }


    /**
     * Reads and projects top countries and returns the status of the last step that ran: the read
     * status if reading failed, otherwise the projection status. It records no progress itself.
     * With no data UID it only pushes the current status under COUNTRIES. With a UID it stores
     * that UID and requests top countries from the server.
     */
    private TraverseStatus obtainLocalTopCountry() {
        timeUtils.setStartLocalTopCountries(System.currentTimeMillis());
        LxLog.d("loadingdb ", "topcountries local start: " + String.valueOf(timeUtils.getStartLocalTopCountries()));
        String uidTopCountries = PrefUtils.getDictPref().getTopCountriesUID().get();
        TopCountryDataResult[] topCountryResult = new TopCountryDataResult[1];
        TraverseStatus readTopCountries;
        ReadIOStatus readIOTopCountriesStatus = start(new ReadIOStatus(), () -> readTopCountry(topCountryResult));
        if (readIOTopCountriesStatus.isSuccess()) {
            ProjectionStatus projectionTopCountryStatus = start(new ProjectionStatus(), () -> {
                projectTopCountry(topCountryResult, uidTopCountries);
            });
            readTopCountries = projectionTopCountryStatus;
            LxLog.d("loadingdb ", "topcountries local finish: " + String.valueOf(timeUtils.getStartLocalCountries()));
            if (topCountryResult[0] == null || topCountryResult[0].getInfo().getUID() == null) {
                sendResultToExpedite(EDictionary.COUNTRIES);
            } else {
                PrefUtils.getDictPref().getTopCountriesUID().put(topCountryResult[0].getInfo().getUID());
                obtainTopCountry();
            }
        } else readTopCountries = readIOTopCountriesStatus;
        return readTopCountries;
    }

    final void readTopCountry(TopCountryDataResult[] topCountryResult) throws Exception {
        topCountryResult[0] = mIOProvider.readTopCountry();
    }

    final void projectTopCountry(TopCountryDataResult[] topCountryResult, String uidTopCountries) throws Exception {
        mDbProvider.getDecorator(EDictionary.TOPCOUNTRIES).project(topCountryResult[0], uidTopCountries);
    }


    /**
     * Requests top countries only when connected. Otherwise it reports a network failure for
     * TOPCOUNTRIES through failCome.
     */
    final void obtainTopCountry() {
        LxLog.e("qa dictionary", "preset");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerTopCountries(System.currentTimeMillis());
            LxLog.d("loadingdb ", "top countries local finish: " + String.valueOf(timeUtils.getStartServerTopCountries()));
            if ("".isEmpty()) {
                mRestProvider.api().getTopCountryInfo(mCallBackProvider.getDecorator(EDictionary.TOPCOUNTRIES));
            } else {
                mRestProvider.api().getTopCountryInfo("", mCallBackProvider.getDecorator(EDictionary.TOPCOUNTRIES));
            }
        } else {
            generateNetworkError(EDictionary.TOPCOUNTRIES);
        }
    }

    /**
     * Presets request under the usual connectivity rule. No locale is passed.
     */
    final void obtainPresets() {
        LxLog.e("qa dictionary", "preset");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerPresets(System.currentTimeMillis());
            LxLog.d("loadingdb ", "presets server start: " + String.valueOf(timeUtils.getStartServerPresets()));
            mRestProvider.api().getPresetsInfo(mCallBackProvider.getDecorator(EDictionary.PRESETS));
        } else {
            generateNetworkError(EDictionary.PRESETS);
        }
    }

    /**
     * Private, unlike the other server requests. It is called by the batches and by
     * obtainLocalPopular, and no locale is passed.
     */
    private void obtainPopular() {
        LxLog.e("qa dictionary", "popular");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerPopular(System.currentTimeMillis());
            LxLog.d("loadingdb ", "popular server start: " + String.valueOf(timeUtils.getStartServerPopular()));
            if ("".isEmpty()) {
                mRestProvider.api().getPopularInfo(mCallBackProvider.getDecorator(EDictionary.POPULAR));
            } else {
                mRestProvider.api().getPopularInfo("", mCallBackProvider.getDecorator(EDictionary.POPULAR));
            }
        } else {
            generateNetworkError(EDictionary.POPULAR);
        }
    }

    /**
     * Sends the feature request with fixed platform and package arguments and no connectivity
     * check. Results are reported under FEATURY.
     */
    final void obtainFeature() {
        LxLog.e("qa dictionary", "feature");
        timeUtils.setStartServerFeature(System.currentTimeMillis());
        LxLog.d("loadingdb ", "feature server start: " + String.valueOf(timeUtils.getStartServerFeature()));
        mRestProvider.api().getFeatureInfo("android", "ru.fendarel.libertex.lite", mCallBackProvider.getDecorator(EDictionary.FEATURY));
    }

    /**
     * Ratings request under the usual connectivity rule. Results are reported under RATINGS, while
     * the local ratings load projects under RATINGS_CLEAR.
     */
    final void obtainRatings() {
        LxLog.e("qa dictionary", "rating");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerRating(System.currentTimeMillis());
            LxLog.d("loadingdb ", "rating server start: " + String.valueOf(timeUtils.getStartServerRating()));
            mRestProvider.api().getRatingInfo(mCallBackProvider.getDecorator(EDictionary.RATINGS));
        } else {
            generateNetworkError(EDictionary.RATINGS);
        }
    }

    /**
     * Manager data request under the usual connectivity rule. It is used by updateAll, the UI
     * batch and the fin batch.
     */
    final void obtainManagerData() {
        LxLog.e("qa dictionary", "managerdata");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerManager(System.currentTimeMillis());
            LxLog.d("loadingdb ", "manager server start: " + String.valueOf(timeUtils.getStartServerManager()));
            mRestProvider.api().getManagerDataInfo(mCallBackProvider.getDecorator(EDictionary.MANAGER_DATA));
        } else {
            generateNetworkError(EDictionary.MANAGER_DATA);
        }
    }

    /**
     * Trading data request, sent with the info code as a string argument.
     */
    final void obtainTradingData() {
        LxLog.e("qa dictionary", "trading data");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerTrading(System.currentTimeMillis());
            LxLog.d("loadingdb ", "trading server start: " + String.valueOf(timeUtils.getStartServerTrading()));
            // A value of -1 in preferences means no stored code, so the value is parsed from the
            // application property for INFOCODE. A non-numeric property makes Long.parseLong
            // throw, which a feedback wrapper counts as a ready step.
            long infocode = PrefUtils.getDictPref().infoCode().get();
            if (infocode == -1) {
                infocode = Long.parseLong(LxApplication_.initProperty(TokenName.INFOCODE.getName()));
            }
            mRestProvider.api().getTradingDataInfo(String.valueOf(infocode), mCallBackProvider.getDecorator(EDictionary.TRADING_DATA));
        } else {
            generateNetworkError(EDictionary.TRADING_DATA);
        }
    }

    /**
     * Description request with the current locale. It is part of updateAll, the UI batch and the
     * basic batch.
     */
    final void obtainDescriptionData() {
        LxLog.e("qa dictionary", "descriptiondata");
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerDescription(System.currentTimeMillis());
            LxLog.d("loadingdb ", "description server start: " + String.valueOf(timeUtils.getStartServerDescription()));
            mRestProvider.api().getDescriptionInfo(mCurrentLocale, mCallBackProvider.getDecorator(EDictionary.DESCRIPTION_DATA));
        } else {
            generateNetworkError(EDictionary.DESCRIPTION_DATA);
        }
    }

    /**
     * Server settings request under the usual connectivity rule. It is also the refresh step of
     * obtainLocalServerSetting.
     */
    final void obtainServerSetting() {
        if (State.isConnected(LxApplication_.getInstance()) == State.CONNECTED) {
            timeUtils.setStartServerServerSetting(System.currentTimeMillis());
            LxLog.d("loadingdb ", "server setting server start: " + String.valueOf(timeUtils.getStartServerServerSetting()));
            mRestProvider.api().getServerSettingInfo(mCallBackProvider.getDecorator(EDictionary.SERVER_SETTING));
        } else {
            generateNetworkError(EDictionary.SERVER_SETTING);
        }
    }

    /**
     * Runs the task in the calling thread and writes its outcome into the given status.
     *
     * @param handler is a {@code TraverseStatus}
     * @param supplier is a {@code TraverseTask}
     */
    private <S extends TraverseStatus> S start(S handler, TraverseTask supplier) {
        // Only the message of the caught exception is kept. Its cause and stack trace are not
        // carried into the status.
        TraverseExecutionException exceptionOccurred = null;
        try {
            supplier.supply();
            // Writes the OK status only when supply returns normally; on an exception this line is
            // skipped.
            handler.writeStatus(true, HttpURLConnection.HTTP_OK, "OK");
        } catch (Exception topLvlExc) {
            exceptionOccurred = new TraverseExecutionException(topLvlExc.getMessage());
        }
        if (null != exceptionOccurred) {
            LxLog.e("qa ", exceptionOccurred.getMessage());
            // The first argument is true in both branches, so only the code and message set a
            // failure apart. The code is whatever TraverseExecutionException holds when built from
            // a message alone.
            handler.writeStatus(true, exceptionOccurred.getCode(), exceptionOccurred.getMessage());
        }
        return handler;
    }

    /**
     * Defines the behaviour when traverse error comes.
     *
     * @param handler is {@code TraverseStatus}
     * @param ex is {@code TraverseExecutionException}
     * @param dict is {@code EDictionary}
     */
    @Override
    public void failCome(TraverseStatus handler, TraverseExecutionException ex, EDictionary dict) {
        // The ready count is read first and written back as that value plus one, with the
        // processing count kept. The updated status is then pushed.
        int ready = mLoadStatus.getReady();
        handler.writeStatus(true, ex.getCode(), ex.getMessage());
        mLoadStatus.writeProgress(new DictionaryStatus(dict, handler), mLoadStatus.getProcessingCount(), ready + 1);
        sendResultToExpedite(dict);
        LxLog.e("qa", "failCatch " + dict.toString());
    }

    /**
     * Defines the behaviour when traverse is succeed.
     *
     * @param handler is {@code TraverseStatus}
     * @param dict is {@code EDictionary}
     */
    @Override
    public void successCome(TraverseStatus handler, Object data, Info info, EDictionary dict) {
        // Records an OK status and one ready step, logs the elapsed time if this dictionary's
        // start time was set, then reports. Example: a MESSAGES response that arrives 350 ms after
        // setStartServerMessage logs 350.
        int ready = mLoadStatus.getReady();
        handler.writeStatus(true, HttpURLConnection.HTTP_OK, "OK");
        mLoadStatus.writeProgress(new DictionaryStatus(dict, handler), mLoadStatus.getProcessingCount(), ready + 1);
        // timeUtils is null if no batch has run on this instance. Timing is then skipped, but the
        // status is still reported.
        if (timeUtils != null) {
            switch (dict) {
                case MESSAGES:
                    // A zero start means this TimeUtils never recorded the request time, so no
                    // duration is logged.
                    if (timeUtils.getStartServerMessage() != 0) {
                        LxLog.d("loadingdb ", "message server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerMessage()));
                    }
                    break;
                case UI_ELEMENTS:
                    if (timeUtils.getStartServerUiElements() != 0) {
                        LxLog.d("loadingdb ", "uielement server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerUiElements()));
                    }
                    break;
                case CUSTOMIZE:
                    if (timeUtils.getStartServerCustomize() != 0) {
                        LxLog.d("loadingdb ", "customize server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerCustomize()));
                    }
                    break;
                case SERVER_SETTING:
                    if (timeUtils.getStartServerServerSetting() != 0) {
                        LxLog.d("loadingdb ", "server setting server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerServerSetting()));
                    }
                    break;
                case SCHEDULE:
                    if (timeUtils.getStartServerSchedule() != 0) {
                        LxLog.d("loadingdb ", "schedule server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerSchedule()));
                    }
                    break;
                case PRESETS:
                    if (timeUtils.getStartServerPresets() != 0) {
                        LxLog.d("loadingdb ", "presets server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerPresets()));
                    }
                    break;
                case COUNTRIES:
                    if (timeUtils.getStartServerCountries() != 0) {
                        LxLog.d("loadingdb ", "countries server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerCountries()));
                    }

                    break;
                case TOPCOUNTRIES:
                    if (timeUtils.getStartServerTopCountries() != 0) {
                        LxLog.d("loadingdb ", "top countries server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerTopCountries()));
                    }
                    break;
                case RATINGS:
                    if (timeUtils.getStartServerRating() != 0) {
                        LxLog.d("loadingdb ", "rating server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerRating()));
                    }
                    break;
                case MANAGER_DATA:
                    if (timeUtils.getStartServerManager() != 0) {
                        LxLog.d("loadingdb ", "manager server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerManager()));
                    }
                    break;
                case TRADING_DATA:
                    if (timeUtils.getStartServerTrading() != 0) {
                        LxLog.d("loadingdb ", "trading server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerTrading()));
                    }
                    break;
                case DESCRIPTION_DATA:
                    if (timeUtils.getStartServerDescription() != 0) {
                        LxLog.d("loadingdb ", "description server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerDescription()));
                    }
                    break;

                case POPULAR:
                    if (timeUtils.getStartServerPopular() != 0) {
                        LxLog.d("loadingdb ", "popular server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerPopular()));
                    }
                    break;
                case FEATURY:
                    if (timeUtils.getStartServerFeature() != 0) {
                        LxLog.d("loadingdb ", "feature server finish: " + (System.currentTimeMillis() - timeUtils.getStartServerFeature()));
                    }
                    break;
                default:
                    break;
            }
        }
        // Reporting comes after recording, so the pushed status already includes this step.
        sendResultToExpedite(dict);
    }
}
