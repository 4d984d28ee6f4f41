/*
 * Sets up the app's single activity. onCreate initializes shared singletons, registers three
 * subscription broadcast receivers, creates the notification channel and resets stored progress
 * flags. It then blocks for up to five seconds on the saved subscription state and plan, which
 * decide the start screen and, for a ranked plan, whether the vend worker is enqueued before the
 * Compose UI is rendered. onResume stores a new default-network callback in the shared
 * RelayNetworkCallback.networkCallback field and onPause unregisters and clears it, so the two
 * calls must stay paired. onActivityResult starts RelayService when VPN preparation succeeds and
 * otherwise clears the stored VPN-checked flag.
 */
package com.fenretro.pgpp

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.billing.AppScreens.notificationChannelId
import app.billing.AppScreens.notificationsEnabled
import app.billing.ConnectivityRetry as RelayNetworkCallback
import app.billing.NetworkChangeCallback
import app.billing.NetworkManager
import app.billing.PlanType
import app.billing.PrefsStore
import app.billing.TokenManager
import app.billing.TokenStore
import app.billing.telephonyManager
import app.esim.Esim
import app.esim.Esim.DeleteReceiver
import app.esim.Esim.DisableAndDeleteReceiver
import app.esim.Esim.DownloadReceiver
import app.relay.ui.UpdateVpnStateInDataStore as updateVpnState
import app.relay.ui.populateAppList
import app.relay.ui.stopNetworkCallback
import com.fenretro.pgpp.relay.RelayService
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ui.theme.AppTheme

class MainActivity : ComponentActivity() {
  /**
   * Assigned in onCreate just before registration and unregistered in onDestroy, so they must be
   * set before any lifecycle path reaches onDestroy.
   */
  lateinit var downloadReceiver: DownloadReceiver
  lateinit var deleteReceiver: DeleteReceiver
  lateinit var disableAndDeleteReceiver: DisableAndDeleteReceiver

  @RequiresApi(Build.VERSION_CODES.R)
  @SuppressLint("BatteryLife")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // initialize Volley request queue
    NetworkManager.getInstance(this)

    // initialize TokenStore
    if (TokenStore.instance == null) {
      // Created only when no store exists yet, so a recreated activity keeps using the same
      // TokenStore.
      TokenStore.instance = TokenStore(this)
    }
    // initialize Esim singleton
    Esim.getInstance(this)
    // initialize TokenManager singleton
    TokenManager.getInstance(this)

    // publish the current RelayService state
    updateVpnState(this, RelayService.vpnState())

    // keep a TelephonyManager for the data roaming checks
    telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager

    // init intent receivers
    downloadReceiver = DownloadReceiver(this)
    deleteReceiver = DeleteReceiver(this)
    disableAndDeleteReceiver = DisableAndDeleteReceiver(this)

    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and each action string
    // must match the one its sender uses.
    ContextCompat.registerReceiver(
        this, downloadReceiver, IntentFilter("download_subscription"),
        ContextCompat.RECEIVER_NOT_EXPORTED)
    ContextCompat.registerReceiver(
        this, deleteReceiver, IntentFilter("delete_subscription"),
        ContextCompat.RECEIVER_NOT_EXPORTED)
    ContextCompat.registerReceiver(
        this, disableAndDeleteReceiver, IntentFilter("disable_and_delete_subscription"),
        ContextCompat.RECEIVER_NOT_EXPORTED)

    // create notification channel
    val name = getString(R.string.channel_name)
    val descriptionText = getString(R.string.channel_description)
    val channel = NotificationChannel(notificationChannelId, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
      description = descriptionText
    }
    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)

    // initialize PrefsStore
    val context = this
    val prefsStore = PrefsStore(context)

    // reset the loading flags
    CoroutineScope(Dispatchers.Main).launch {
      // These writes are launched and not awaited, so the code below continues before they finish.
      prefsStore.saveInitialPaymentInProgress(false)
      prefsStore.saveChangingId("ID_CHANGED")
      prefsStore.saveEsimInProgress(false)
    }

    // read the current data roaming state
    try {
      // A null telephonyManager yields false through the == true comparison, and a
      // SecurityException from the roaming query also falls back to false.
      notificationsEnabled.value = telephonyManager?.isDataRoamingEnabled == true
    } catch (se: SecurityException) {
      notificationsEnabled.value = false
    }

    // ask to be exempted from battery optimizations
    CoroutineScope(Dispatchers.Main).launch {
      val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
      val intent = Intent()
      val packageName = context.packageName
      // The settings request is launched only while the app is not exempt, so the prompt returns
      // on every onCreate until the user grants it.
      if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:$packageName")
        context.startActivity(intent)
      }
    }

    // Grab subscription state
    val future = CompletableFuture<Pair<String, String>>()
    // Reads the first value of each flow off the main thread and completes the future, which the
    // main thread waits on below.
    CoroutineScope(Dispatchers.IO).launch {
      val currentState = prefsStore.subscriptionStateFlow.first()
      val currentPlan = prefsStore.subscriptionPlanFlow.first()
      future.complete(Pair(currentState, currentPlan))
    }

    // wait for DataStore load before rendering app UI
    val result: Pair<String, String> = try { future.get(5, TimeUnit.SECONDS) } catch (e: TimeoutException) { null }
        ?: Pair("ONBOARDING", "PLAN_UNSUBSCRIBED") // load default state if no state was returned
    // On timeout the catch yields null and the elvis supplies the defaults, so no answer within 5
    // seconds gives ("ONBOARDING", "PLAN_UNSUBSCRIBED"), the "onboarding" start destination and no
    // vend worker.
    val (currentState, currentPlan) = result
    Log.d("MainActivity", "currentState: $currentState, currentPlan: $currentPlan")

    // configure sub graph nav start destination
    val startDest = if (currentState == "SUBSCRIBED") { "home" } else { "onboarding" }

    // configure vend worker
    val planType = PlanType.values().associateBy { it.planKey }[currentPlan]
    // The lookup maps each PlanType by planKey. A plan string matching no key gives null, so a
    // subscribed user with an unknown plan gets no worker.
    if (currentState == "SUBSCRIBED" && planType != null && planType.rank > 0) {
      val vendWorkRequest =
          OneTimeWorkRequest.Builder(VendWorker::class.java).build()
      val workManager = WorkManager.getInstance(this)
      // REPLACE cancels any pending or running work under this unique name before enqueueing, so
      // repeated onCreate calls leave at most one vend request.
      val firstOperation =
          workManager.enqueueUniqueWork(
              "fenretro_vend_worker",
              ExistingWorkPolicy.REPLACE,
              vendWorkRequest
          )
      Log.d("MainActivity", "enqueue vend worker operation result: ${firstOperation.result}")
    }

    CoroutineScope(Dispatchers.IO).launch {
      populateAppList(context)
    }

    // start app UI
    setContent {
      // The start destination chosen above is passed into the content, so the first screen is
      // fixed at creation time.
      AppTheme(content = ActivityContentLambda(context, startDest) as @Composable () -> Unit)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The relay's network callback holds this activity; it goes with it.
    stopNetworkCallback(this)
    // An exception from any of these calls is logged and not rethrown, and the calls after it are
    // skipped.
    try {
      unregisterReceiver(downloadReceiver)
      unregisterReceiver(deleteReceiver)
      unregisterReceiver(disableAndDeleteReceiver)
    } catch (e: Exception) {
      Log.e("MainActivity", "error unregistering intent receivers: $e")
    }
  }

  override fun onPause() {
    super.onPause()
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Depends on onResume having stored the callback. Clearing the field afterwards lets the next
    // onResume register a fresh one.
    connectivityManager.unregisterNetworkCallback(RelayNetworkCallback.networkCallback!!)
    RelayNetworkCallback.networkCallback = null
  }

  override fun onResume() {
    super.onResume()

    try {
      // The roaming state is read again on every resume because it may have changed while the
      // activity was paused.
      notificationsEnabled.value = telephonyManager?.isDataRoamingEnabled == true
    } catch (se: SecurityException) {
      notificationsEnabled.value = false
    }

    // listen for changes in connectivity
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A new callback bound to this activity is created on each resume and kept in the shared field
    // so that onPause can unregister the same instance.
    RelayNetworkCallback.networkCallback = NetworkChangeCallback(this)
    connectivityManager.registerDefaultNetworkCallback(RelayNetworkCallback.networkCallback!!)

    // update apps list
    CoroutineScope(Dispatchers.IO).launch {
      // The app list is refreshed on every resume, in addition to the load started in onCreate.
      populateAppList(this@MainActivity)
    }
  }

  @Deprecated("Deprecated in Java")
  public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // result of the VPN preparation request
    if (requestCode == 1001) {
      if (resultCode == RESULT_OK) {
        Log.d("MainActivity", "VPN prepared")
        // The relay service starts only after the user has accepted the VPN preparation request.
        val intent = Intent(this, RelayService::class.java)
        startService(intent)
      } else {
        // Remove status UI indicators
        Log.d("MainActivity", "VPN not prepared, got result: $resultCode")
        val context = this
        val prefsStore = PrefsStore(context)
        val scope = CoroutineScope(Job())
        // Handler() binds to the calling thread's looper, here the main thread. After 100 ms the
        // task launches the write in a scope with no dispatcher, so it runs on
        // Dispatchers.Default.
        val mainHandler = Handler()
        val task = Runnable {
          scope.launch {
            prefsStore.saveVpnCheckedState(false)
          }
        }
        mainHandler.postDelayed(task, 100)
      }
    } else {
      // Request codes other than 1001 are passed to the superclass unchanged.
      super.onActivityResult(requestCode, resultCode, data)
    }
  }
}
