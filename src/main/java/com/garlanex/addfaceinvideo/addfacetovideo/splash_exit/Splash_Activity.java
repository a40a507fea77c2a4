/*
 * Splash screen that loads the app's remote settings and then hands over to SplashStart_Activity.
 * It builds a listen query on the "data" collection with an unlimited cache, maps the first
 * document into the static appConfig that later screens read, starts the mobile ads SDK with the
 * app id from that document, and loads an interstitial that shows as soon as it is ready. The
 * screen changes after the ad is closed, 2000 ms after the ad fails to load, 2000 ms after an
 * empty or failed query, or after 2000 ms when no network is available. Back presses are ignored.
 */
package com.garlanex.addfaceinvideo.addfacetovideo.splash_exit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.garlanex.addfaceinvideo.addfacetovideo.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.AdConfig;
import unnamed.AdFlags;
import unnamed.AdListenerAdapter;
import unnamed.AdLog;
import unnamed.AdManager2;
import unnamed.AdRequest;
import unnamed.AdSdkBootstrap;
import unnamed.AdServices;
import unnamed.AdapterCreator;
import unnamed.BaseActivity;
import unnamed.Checks;
import unnamed.CompletionListener;
import unnamed.ConnectionInfo;
import unnamed.CoreQuery;
import unnamed.DataQuery;
import unnamed.DatabaseClient;
import unnamed.DocPath;
import unnamed.DocumentCollection;
import unnamed.ExecutorEventListener;
import unnamed.ExecutorPool;
import unnamed.FetchedDocument;
import unnamed.FirestoreConfig;
import unnamed.FirestoreDatabase;
import unnamed.FirestoreRegistry;
import unnamed.InitStatus;
import unnamed.ListenCall;
import unnamed.ListenerConfig;
import unnamed.MobileAdsSetup;
import unnamed.NetworkUtils;
import unnamed.PendingTask;
import unnamed.QueryLoader;
import unnamed.QueryResult;
import unnamed.QueryWatcher;
import unnamed.ReadSource;
import unnamed.RemoteStore;
import unnamed.RemoteStoreException;
import unnamed.RequestConfigParcel;
import unnamed.RunnableWrapper;
import unnamed.SettingsServiceCreator;
import unnamed.SnapshotConverter;
import unnamed.SnapshotEventAdapter;
import unnamed.SnapshotResultHandler;
import unnamed.StoredDocument;
import unnamed.TaskSource;
import unnamed.WatchRegistration;

public class Splash_Activity extends BaseActivity {

    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        FirebaseApp firebaseApp = FirebaseApp.getInstance();

        // Requires the default app to be set up before this screen runs; otherwise it throws at
        // once.
        if (firebaseApp == null) {

            throw new RemoteStoreException("You must call FirebaseApp.initialize() first.");

        }

        this.remoteStore = RemoteStore.getInstance(firebaseApp, firebaseApp.c().b);

        analytics = FirebaseAnalytics.getInstance(this);

        FirebaseApp app = FirebaseApp.getInstance();

        if (app == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }

        Checks.checkNotNull(app, "Provided FirebaseApp must not be null.");
        FirestoreRegistry registry = app.get(FirestoreRegistry.class);
        Checks.checkNotNull(registry, "Firestore component is not present.");
        // Uses the database with id "(default)".
        FirestoreDatabase firestore = registry.getDatabase("(default)");
        FirestoreConfig.Builder settingsBuilder = new FirestoreConfig.Builder();
        // -1 is the unlimited cache size value, so cached documents are not evicted.
        settingsBuilder.cacheSizeBytes = -1L;
        FirestoreConfig settings = settingsBuilder.build();

        // Settings may change only before the client exists; setting equal settings again after
        // that is allowed, because they are compared with equals.
        synchronized (firestore.databaseId) {
            Checks.checkNotNull(settings, "Provided settings must not be null.");

            if ((firestore.client != null) && (!firestore.settings.equals(settings))) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
            }

            firestore.settings = settings;
        }

        Checks.checkNotNull("data", "Provided collection path must not be null.");
        // create the client lazily, double-checked under the database lock
        if (firestore.client == null) {
            synchronized (firestore.databaseId) {
                if (firestore.client == null) {
                    // The client is built from the database id, persistence key, host and SSL
                    // setting stored on the database object.
                    ConnectionInfo connectionInfo = new ConnectionInfo(firestore.databaseId, firestore.persistenceKey, firestore.settings.host, firestore.settings.sslEnabled);
                    firestore.client = new DatabaseClient(firestore.context, connectionInfo, firestore.settings, firestore.credentials, firestore.workerQueue, firestore.metadataProvider);
                }
            }
        }

        DataQuery collection = new DocumentCollection(DocPath.parse("data"), firestore);
        // With DEFAULT the listen branch below runs; the cache-only branch is for a CACHE source.
        int source = ReadSource.DEFAULT;
        collection.validate();
        PendingTask queryTask;
        if (source == ReadSource.CACHE) {
            DatabaseClient client = collection.database.client;
            CoreQuery coreQuery = collection.coreQuery;
            client.ensureRunning();
            queryTask = client.queue.enqueue(QueryLoader.create(client, coreQuery)).continueWith(ExecutorPool.callbackExecutor, new SnapshotConverter(collection));
        } else {
            // The result source's task becomes queryTask, and the handler gets both sources along
            // with the read source mode.
            TaskSource resultSource = new TaskSource<>();
            TaskSource registrationSource = new TaskSource<>();
            ListenerConfig.Options options = new ListenerConfig.Options();
            options.includeDocumentMetadataChanges = true;
            options.includeQueryMetadataChanges = true;
            // Asks the watcher to wait for a sync with the server while online instead of
            // returning the first cached snapshot.
            options.waitForSyncWhenOnline = true;
            Executor executor = ExecutorPool.callbackExecutor;
            SnapshotResultHandler resultHandler = new SnapshotResultHandler(resultSource, registrationSource, source);
            collection.validate();
            SnapshotEventAdapter eventAdapter = new SnapshotEventAdapter(collection, resultHandler);
            ExecutorEventListener eventListener = new ExecutorEventListener<>(executor, eventAdapter);
            DatabaseClient client = collection.database.client;
            CoreQuery coreQuery = collection.coreQuery;
            client.ensureRunning();
            QueryWatcher watcher = new QueryWatcher(coreQuery, options, eventListener);
            client.queue.enqueue(ListenCall.create(client, watcher));
            // The registration is stored after the listen call is queued, so the handler can reach
            // the watcher and its listener.
            registrationSource.setResult(new WatchRegistration(collection.database.client, watcher, eventListener));
            queryTask = resultSource.task;
        }

        queryTask.addOnCompleteListener(new CompletionListener<QueryResult>() {
            public void onComplete(PendingTask<QueryResult> task) {
                // On a failed or empty query appConfig keeps its default and there is no ad to
                // wait for, so the else branch below moves on after 2000 ms, like the offline timer.
                if ((task.isSuccessful()) && (task.getResult().view.documents.index.size() > 0)) {
                    QueryResult snapshots = task.getResult();
                    // All documents are converted, but only the first one is mapped into the
                    // config.
                    List docs = new ArrayList<>(snapshots.view.documents.index.size());
                    for (StoredDocument document : snapshots.view.documents) {
                        docs.add(snapshots.toSnapshot(document));
                    }
                    Context context = Splash_Activity.this;

                    // Replaces the default AdConfig, so later reads of appConfig, including those
                    // by SplashStart_Activity, see the remote values.
                    appConfig = ((FetchedDocument) docs.get(0)).toObject(AdConfig.class);
                    String adMobAppID = appConfig.getAdMobAppID();

                    MobileAdsSetup settingManager = MobileAdsSetup.getInstance();

                    // Under the SDK lock, setup runs only while no settings service exists, so a
                    // second pass through this screen reuses the first one.
                    synchronized (MobileAdsSetup.LOCK) {
                        if (settingManager.service == null) {
                            if (context == null) {
                                throw new IllegalArgumentException("Context cannot be null.");
                            }
                            try {
                                AdSdkBootstrap.getInstance().initialize(context, adMobAppID);
                                settingManager.service = new SettingsServiceCreator(AdServices.clientFactory(), context).create(context, false);
                                settingManager.service.setAdapterCreator(new AdapterCreator());
                                settingManager.service.initialize();
                                settingManager.service.start(adMobAppID, RunnableWrapper.wrap(() -> settingManager.onInitialized(context)));
                                // The stored request configuration is pushed only when
                                // child-directed treatment or under-age consent differs from -1,
                                // the unset value.
                                if ((settingManager.requestConfig.childDirectedTreatment != -1) || (settingManager.requestConfig.underAgeOfConsent != -1)) {
                                    try {
                                        settingManager.service.setRequestConfiguration(new RequestConfigParcel(settingManager.requestConfig));
                                    } catch (RemoteException e) {
                                        AdLog.warn("Unable to set request configuration parcel.", e);
                                    }
                                }
                                AdFlags.load(context);
                                // When the init flag is off and the manager is not ready, an init
                                // status is set here so that ad requests can still go ahead.
                                if ((!AdServices.flagReader().get(AdFlags.initEnabled).booleanValue()) && (!settingManager.isReady())) {
                                    AdLog.warn("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                                    settingManager.initStatus = new InitStatus(settingManager);
                                }
                            } catch (RemoteException e) {
                                AdLog.error("MobileAdsSettingManager initialization failed", e);
                            }
                        }
                    }

                    adMobInterstitial = new AdManager2(context);
                    adMobInterstitial.setAdUnitId(appConfig.getAdMobInter());
                    adMobInterstitial.setAdListener(new AdListenerAdapter() {
                        @Override
                        public void onAdClosed() {
                            // Closing the ad is the normal route to the next screen, and finish
                            // removes the splash from the back stack.
                            startActivity(new Intent(Splash_Activity.this, SplashStart_Activity.class));
                            finish();
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);

                            // After a load failure, wait 2000 ms and then continue without an ad,
                            // unless the offline timer has already moved on.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the move if another timer has already finished this
                                    // screen, so the next screen does not start twice.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    startActivity(new Intent(Splash_Activity.this, SplashStart_Activity.class));
                                    finish();
                                }
                            }, 2000);
                            Log.e("ss", "onAdFailedToLoad: " + errorCode);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Shows the ad the moment it loads, so the splash screen stays until
                            // the user closes it.
                            if (adMobInterstitial != null && adMobInterstitial.delegate.isLoaded()) {
                                adMobInterstitial.delegate.show();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }
                    });
                    if (adMobInterstitial != null) {
                        adMobInterstitial.loadAd(new AdRequest.AdRequestBuilder().build());
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                startActivity(new Intent(Splash_Activity.this, SplashStart_Activity.class));
                                finish();
                            }
                        }
                    }, 2000);
                }
            }
        });

        // This offline timer does not check isFinishing; the other timers do, so any of them that
        // fires after it does nothing.
        if (!NetworkUtils.isNetworkAvailable(Splash_Activity.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Splash_Activity.this, SplashStart_Activity.class));
                    finish();
                }
            }, 2000);
        }

    }

    private RemoteStore remoteStore;
    /**
     * Holds the default AdConfig until the remote document is mapped; it is shared statically with
     * the other screens.
     */
    public static AdConfig appConfig = new AdConfig();

    AdManager2 adMobInterstitial;

    /**
     * Left empty so that back presses on the splash screen are ignored.
     */
    public void onBackPressed() {

    }
}
