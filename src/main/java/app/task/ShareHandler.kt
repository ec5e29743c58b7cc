/*
 * Bundles unrelated jobs in one class: the integer type picked by each constructor decides what
 * the untyped slots first to fifth hold, and each method casts those slots back to the types its
 * own constructor stored. Type 10 shares text or files through an Android chooser after copying
 * files into a cache folder. Type 0 feeds a channel-backed queue to a batch processor. Types 11 to
 * 13 finish requests from a response. Type 14 adds request headers, and other types build surface
 * configs, camera sessions or a scheduler. Each method assumes the matching constructor, and its
 * casts do not hold for other types.
 */
package app.task

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import appcore.AppInstance
import backends.BackendLookup
import callbacks.LinkCallback
import checks.Requirements

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.I_2
import com.google.android.gms.internal.firebase_auth_api.J4_2
import com.google.android.gms.internal.firebase_auth_api.P1_2
import com.google.android.gms.internal.firebase_auth_api.f0_2
import com.google.android.gms.internal.firebase_auth_api.g0_2
import com.google.android.gms.internal.firebase_auth_api.h0_2
import com.google.android.gms.internal.firebase_auth_api.l0
import com.google.android.gms.internal.firebase_auth_api.n1
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuthRegistrar

import components.ComponentRegistry
import config.GraphConfig
import config.SessionBehavior
import config.StrictModeConfig

import dev.fluttercommunity.plus.share.SharePlusPendingIntent

import di.Container
import di.InstanceCreator
import di.QualifiedKey

import format.DynamicRangeSpec
import format.OutputTransform

import futures.CallbackListener
import futures.FutureChains

import heartbeat.HeartbeatController
import heartbeat.HeartbeatSource

import initializers.PendingIntentFlags

import inject.ValueProvider

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

import kotlinx.coroutines.channels.Channel

import outputs.DualOutputConfig
import outputs.DualProcessorNode

import pipeline.BatchProcessor
import pipeline.QueueItem
import pipeline.SessionListener
import pipeline.UnprocessedHandler

import processing.ProcessingEdge
import processing.SurfaceOutputFactory

import provider.SharedFileProvider

import requests.ProfileChange

import runtime.InstanceFactory

import scheduler.EventScheduler
import scheduling.UploadScheduler

import session.CameraQuirks
import session.ConfiguredSession
import session.SessionHandle

import sharing.ShareResultManager

import store.EventLog

import surface.CameraHandle
import surface.OutputSurface
import surface.SurfaceOutputConfig

import sync.SyncLock

import utils.AtomicFlags
import utils.DebugLog
import utils.MainExecutors
import utils.MainThread
import utils.StateChecks
import utils.StatusErrors

/**
 * Each override reads the slots in its own layout, so an instance answers correctly only through
 * the interface its type was built for.
 */
class ShareHandler : I_2, InstanceFactory, InstanceCreator {

  /**
   * Fixed per constructor. g, zza and toString branch on it, and the other methods ignore it.
   */
  @JvmField val type: Int
  /**
   * The slots are untyped. Their contents for each type are set at the constructors and read back
   * by casts.
   */
  @JvmField var first: Any? = null
  @JvmField var second: Any? = null
  @JvmField var third: Any? = null
  @JvmField var fourth: Any? = null
  @JvmField var fifth: Any? = null

  /**
   * Leaves every slot null for callers to set through the public fields. build, for one, reports
   * each slot that is still null.
   */
  constructor(type: Int) {
    this.type = type
  }

  /**
   * Stores the slots in order. Type 3 uses this form, and its toString prints the five slots as
   * event fields.
   */
  constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, type: Int) {
    this.type = type
    this.first = first
    this.second = second
    this.third = third
    this.fourth = fourth
    this.fifth = fifth
  }

  constructor(
    request: ProfileChange?,
    result: com.google.android.gms.internal.firebase_auth_api.u_2?,
    callback: I_2?,
    user: h0_2?,
    token: l0?,
    lookup: n1?
  ) {
    // Type 11 layout is request, user, result, token, callback. g updates the user from the
    // response, and zza forwards errors to the callback in fifth.
    type = 11
    first = request
    second = user
    third = result
    fourth = token
    fifth = callback
    Objects.requireNonNull(lookup)
  }

  constructor(
    request: ProfileChange?,
    result: com.google.android.gms.internal.firebase_auth_api.u_2?,
    callback: I_2?,
    token: l0?,
    lookup: n1?
  ) {
    // Type 12 keeps the callback first so zza can forward errors to it, and keeps lookup in fifth
    // for the follow-up call in g.
    type = 12
    first = callback
    second = result
    third = token
    fourth = request
    Objects.requireNonNull(lookup)
    fifth = lookup
  }

  constructor(
    owner: com.google.android.gms.internal.firebase_auth_api.d?,
    callback: com.google.android.gms.internal.firebase_auth_api.d?,
    token: l0?,
    provider: String?,
    result: com.google.android.gms.internal.firebase_auth_api.u_2?
  ) {
    // Type 13: g reads the token from second and the provider name from third to build a removal
    // request, and zza sends errors to the result in fourth.
    type = 13
    first = callback
    second = token
    third = provider
    fourth = result
    fifth = owner
  }

  constructor(context: Context, manager: ShareResultManager) {
    // Type 10: second stays null until an Activity is set through the field. Neither lazy value is
    // computed here; share evaluates them on first use.
    type = 10
    first = context
    second = null
    third = manager
    fourth = lazy(LazyInitializer(this, 5))
    fifth = lazy(PendingIntentFlags(2))
  }

  constructor(context: Context?, app: AppInstance?, version: String) {
    // Type 14 serves addHeaders. second caches an object built from the context on the first call,
    // and fifth holds a locale value that addHeaders clears after use.
    type = 14
    Requirements.notNull(context)
    first = context
    Requirements.notNull(app)
    fourth = app
    // Example: version v gives the client version header Android/Fallback/v/FirebaseCore-Android.
    third = "Android/Fallback/" + version
  }

  constructor(
    threads: CameraThreads,
    graphConfig: GraphConfig,
    listener: SessionListener?,
    quirks: CameraQuirks,
    strictMode: StrictModeConfig
  ) {
    // Type 17 is read only by createSession.
    type = 17
    first = threads
    second = graphConfig
    third = listener
    fourth = quirks
    fifth = strictMode
  }

  constructor(unprocessedHandler: UnprocessedHandler?, processor: BatchProcessor?) {
    // Type 0: the unlimited channel accepts every offer until it is closed. The deque is the batch
    // buffer shared by processQueue and closeWithError, and first receives the items left over on
    // failure.
    type = 0
    first = unprocessedHandler
    second = processor
    third = AtomicFlags.create(false)
    fourth = Channel<Any?>(Channel.UNLIMITED, onUndeliveredElement = UndeliveredCallback(this, 0))
    fifth = ArrayDeque<Any?>()
  }

  constructor(primaryCamera: CameraHandle?, secondaryCamera: CameraHandle?, node: DualProcessorNode?) {
    // Type 9 stores the node first and the cameras in second and third.
    type = 9
    second = primaryCamera
    third = secondaryCamera
    first = node
  }

  /**
   * Checks all five slots before any cast, so one exception names every missing property. With
   * surface and surfaceGroupId unset, the message reads Missing required properties: surface
   * surfaceGroupId.
   */
  fun build(): SurfaceOutputConfig {
    var missing: String
    if (first == null) {
      missing = " surface"
    } else {
      missing = ""
    }
    if (second == null) {
      missing = missing + " sharedSurfaces"
    }
    if (third == null) {
      missing = missing + " mirrorMode"
    }
    if (fourth == null) {
      missing = missing + " surfaceGroupId"
    }
    if (fifth == null) {
      missing = missing + " dynamicRange"
    }
    if (missing.isNotEmpty()) {
      throw IllegalStateException("Missing required properties:" + missing)
    }
    // Each cast relies on its slot holding exactly this type. A wrong type set directly in a field
    // fails here with a ClassCastException.
    return SurfaceOutputConfig(
      first as OutputSurface,
      second as List<*>,
      third as Int,
      fourth as Int,
      fifth as DynamicRangeSpec
    )
  }

  fun createSession(
    session: SessionHandle,
    streamToSurfaceMap: Map<*, *>,
    outputToSurfaceMap: Map<*, *>
  ): ConfiguredSession {
    // threads, listener and strictMode may be null. graphConfig and quirks are cast to non-null
    // types, so a null in either throws.
    val threads = first as CameraThreads?
    val graphConfig = second as GraphConfig
    val sessionMode = graphConfig.sessionMode
    val listener = third as SessionListener?
    val strictMode = fifth as StrictModeConfig?
    val quirks = fourth as CameraQuirks
    // Looks up the quirk behaviour for this graph's camera. shouldApply turns it into the flag
    // passed last to the session.
    val behavior = quirks.behaviors.find(graphConfig.camera)
    val finalizeBeforeCreate = SessionBehavior.shouldApply(behavior)
    return ConfiguredSession(
      session,
      threads,
      sessionMode,
      streamToSurfaceMap,
      outputToSurfaceMap,
      listener,
      strictMode,
      finalizeBeforeCreate
    )
  }

  override fun create(container: Container?): Any? {
    // Passes the five slots, as qualified keys, together with the container to the registrar's
    // component factory.
    return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
      first as QualifiedKey?,
      second as QualifiedKey?,
      third as QualifiedKey?,
      fourth as QualifiedKey?,
      fifth as QualifiedKey?,
      container
    )
  }

  fun linkOutputEdge(
    primaryCamera: CameraHandle?,
    secondaryCamera: CameraHandle?,
    primaryEdge: ProcessingEdge,
    secondaryEdge: ProcessingEdge,
    entry: Map.Entry<*, *>
  ) {
    // Each map entry pairs a dual output config with the edge that receives the combined output.
    val outputEdge = entry.value as ProcessingEdge
    DebugLog.debug("DualSurfaceProcessorNode", "     -> outputEdge = " + outputEdge)
    // The camera reaches the transform only when the input edge carries a camera transform;
    // otherwise null is passed. Crop, rotation and mirroring come from the matching half of the
    // config.
    val primaryTransform = OutputTransform(
      primaryEdge.spec.resolution,
      (entry.key as DualOutputConfig).primary.cropRect,
      if (primaryEdge.hasCameraTransform) primaryCamera else null,
      (entry.key as DualOutputConfig).primary.rotationDegrees,
      (entry.key as DualOutputConfig).primary.mirroring
    )
    val secondaryTransform = OutputTransform(
      secondaryEdge.spec.resolution,
      (entry.key as DualOutputConfig).secondary.cropRect,
      if (secondaryEdge.hasCameraTransform) secondaryCamera else null,
      (entry.key as DualOutputConfig).secondary.rotationDegrees,
      (entry.key as DualOutputConfig).secondary.mirroring
    )
    // Only the primary half's format is used for the output.
    val format = (entry.key as DualOutputConfig).primary.format
    // Linking must run on the main thread against an open edge. The consumer flag makes a second
    // link of the same edge fail the state check.
    MainThread.check()
    outputEdge.checkNotClosed()
    StateChecks.checkState("Consumer can only be linked once.", !outputEdge.consumerLinked)
    outputEdge.consumerLinked = true
    val pendingSurface = outputEdge.pendingSurface
    // Once the pending surface is available, the factory builds the output surface from both
    // transforms on the main executor.
    val future = FutureChains.transformAsync(
      pendingSurface.getSurfaceFuture(),
      SurfaceOutputFactory(outputEdge, pendingSurface, format, primaryTransform, secondaryTransform),
      MainExecutors.main()
    )
    val callback = LinkCallback(this, outputEdge, 28)
    // The listener runs on the main executor when the future completes.
    future.addListener(MainExecutors.main(), CallbackListener(0, future, callback))
  }

  fun getShareDirectory(): File {
    // Prefers the attached Activity's cache directory and falls back to the context. This way
    // clearing, copying and URI creation in share all use one folder.
    val context = (second as Activity?) ?: (first as Context)
    return File(
      context.getCacheDir(),
      "share_plus"
    )
  }

  override fun g(response: com.google.android.gms.internal.firebase_auth_api.B_2?) {
    // Type 11 applies the response to the user. Type 12 and every other type take the first
    // returned user and call n1.v, and report an empty result through zza-style callbacks.
    when (type) {
      11 -> {
        val user = second as h0_2
        val updateResponse = response as com.google.android.gms.internal.firebase_auth_api.u0_2
        val request = first as ProfileChange
        Requirements.notEmpty("EMAIL")
        // Email, display name and photo URL follow the same rule. A name in deleteAttributes
        // clears the field; otherwise a non-null request value replaces it and null leaves it
        // unchanged.
        val deleteEmail = request.deleteAttributes.a.contains("EMAIL")
        if (deleteEmail) {
          user.b = null
        } else {
          val email = request.email
          if (email != null) {
            user.b = email
          }
        }
        Requirements.notEmpty("DISPLAY_NAME")
        if (request.deleteAttributes.a.contains("DISPLAY_NAME")) {
          user.d = null
        } else {
          val displayName = request.displayName
          if (displayName != null) {
            user.d = displayName
          }
        }
        Requirements.notEmpty("PHOTO_URL")
        if (request.deleteAttributes.a.contains("PHOTO_URL")) {
          user.e = null
        } else {
          val photoUrl = request.photoUrl
          if (photoUrl != null) {
            user.e = photoUrl
          }
        }
        if (!TextUtils.isEmpty(request.password)) {
          val bytes = "redacted".toByteArray()
          Requirements.notEmpty(Base64.encodeToString(bytes, 0))
        }
        Requirements.notEmpty("delete_passkey")
        if (request.deleteAttributes.a.contains("delete_passkey")) {
          // Only when delete_passkey is requested is field m of the user replaced with P1_2.e.
          val passkeys = P1_2.e
          Requirements.notNull(passkeys)
          user.m = passkeys
        }
        // The provider list is replaced, not merged. A fresh container gets the response's list,
        // or stays empty when the response has none.
        val providers = updateResponse.b
        val providerList = if (providers != null) providers.a else null
        val attributes = g0_2()
        user.f = attributes
        attributes.a.addAll(providerList ?: ArrayList())
        val result = third as com.google.android.gms.internal.firebase_auth_api.u_2
        var token = fourth as l0?
        Requirements.notNull(token)
        val idToken = updateResponse.c
        val refreshToken = updateResponse.d
        // A new token is built only when both ID and refresh token are non-empty; if either is
        // empty, the stored token is kept. Field d of the old token carries over into the new one.
        if (!TextUtils.isEmpty(idToken) && !TextUtils.isEmpty(refreshToken)) {
          val expiresIn = updateResponse.e
          token = l0(refreshToken, idToken, expiresIn, token!!.d)
        }
        result.n(token, user)
        return
      }
      12 -> {
        val callback = first as I_2
        val users = (response as f0_2).a.a
        // Only the first user of a non-empty list is used. A null or empty list reports No users
        // through the callback.
        if (users != null && !users.isEmpty()) {
          val lookup = fifth as n1?
          val result = second as com.google.android.gms.internal.firebase_auth_api.u_2?
          val token = third as l0?
          val user = users[0] as h0_2?
          n1.v(fourth as ProfileChange?, result, callback, user, token, lookup)
        } else {
          callback.zza("No users")
        }
        return
      }
      else -> {
        val callback = first as com.google.android.gms.internal.firebase_auth_api.d
        val users = (response as f0_2).a.a
        if (users != null && !users.isEmpty()) {
          val user = users[0] as h0_2?
          val request = ProfileChange(1)
          val idToken = (second as l0).b
          Requirements.notEmpty(idToken)
          request.token = idToken
          val provider = third as String?
          Requirements.notEmpty(provider)
          request.deleteProviders.a.add(provider)
          val lookup = (fifth as com.google.android.gms.internal.firebase_auth_api.d).d
          n1.v(
            request,
            fourth as com.google.android.gms.internal.firebase_auth_api.u_2?,
            callback,
            user,
            second as l0?,
            lookup
          )
        } else {
          callback.zza("No users.")
        }
        return
      }
    }
  }

  override fun get(): Any? {
    // Queries all five providers on every call and builds a new scheduler from whatever they
    // return now.
    val executor = (first as ValueProvider).get() as Executor?
    val backends = (second as ValueProvider).get() as BackendLookup?
    val uploadScheduler = (third as io.grpc.okhttp.internal.f).get() as UploadScheduler?
    val eventLog = (fourth as ValueProvider).get() as EventLog?
    val syncLock = (fifth as ValueProvider).get() as SyncLock?
    return EventScheduler(executor, backends, uploadScheduler, eventLog, syncLock)
  }

  fun closeWithError(cause: Throwable?) {
    // Only the first close returns true, so later calls skip the drain and the handler.
    val deque = fifth as ArrayDeque<Any?>
    val channel = fourth as Channel<Any?>
    if (channel.close(cause)) {
      // Moves items still in the channel behind those already buffered. It then hands a copy to
      // the handler in first and empties the deque.
      var result = channel.tryReceive()
      while (result.isSuccess) {
        deque.addLast(result.getOrThrow())
        result = channel.tryReceive()
      }
      if (!deque.isEmpty()) {
        (first as (List<Any?>) -> Unit).invoke(deque.toList())
        deque.clear()
      }
    }
  }

  @Throws(IOException::class)
  fun share(arguments: Map<*, *>) {
    // Works in this order: clear old copies, copy each path into the share folder, build the
    // intent, grant access, then start the chooser.
    val context = first as Context
    // Clears files left over from earlier shares.
    val folder = getShareDirectory()
    val files = folder.listFiles()
    // An empty folder, or one whose listing fails, is left in place.
    if (folder.exists() && files != null && files.size != 0) {
      for (file in files) {
        file.delete()
      }
      folder.delete()
    }
    val text = arguments["text"] as String?
    val uri = arguments["uri"] as String?
    val subject = arguments["subject"] as String?
    val title = arguments["title"] as String?
    val paths = (arguments["paths"] as List<*>?)?.filterIsInstance<String>()
    // Entries that are not strings are dropped from paths and mimeTypes instead of failing the
    // cast.
    val mimeTypes = (arguments["mimeTypes"] as List<*>?)?.filterIsInstance<String>()

    val fileUris: ArrayList<Uri>?
    if (paths != null) {
      fileUris = ArrayList(paths.size)
      for (path in paths) {
        val file = File(path)

        var inShareDir = false
        try {
          val filePath = file.getCanonicalPath()
          val shareDirPath = getShareDirectory().getCanonicalPath()
          // Canonical paths resolve links and dot segments before the prefix comparison. If
          // resolving fails, the file counts as outside the folder.
          inShareDir = filePath.startsWith(shareDirPath, false)
        } catch (_: IOException) {
        }

        if (inShareDir) {
          // A file already inside the share folder is refused, because that folder is where the
          // copies land and it is cleared at the start of each share.
          throw IOException(
            ("Shared file can not be located in '" + getShareDirectory().getCanonicalPath()) + "'"
          )
        }

        val shareDir = getShareDirectory()
        if (!shareDir.exists()) {
          shareDir.mkdirs()
        }
        // Only the file name is kept. Two paths with the same name therefore share one
        // destination, and the later copy overwrites the earlier one.
        val destFile = File(shareDir, file.getName())
        file.copyTo(destFile, true)

        val uriContext = (second as Activity?) ?: context
        // The string from the fourth lazy value is computed on the first share and reused
        // afterwards.
        fileUris.add(
          SharedFileProvider.uriForFile(uriContext, (fourth as Lazy<*>).value as String?, destFile)
        )
      }
    } else {
      fileUris = null
    }

    val intent = Intent()
    // Without paths the share is plain text. A uri argument takes precedence over text for the
    // text extra, which is set even when both are null.
    if (fileUris == null) {
      intent.action = "android.intent.action.SEND"
      intent.type = "text/plain"
      intent.putExtra("android.intent.extra.TEXT", uri ?: text)
      if (!subject.isNullOrBlank()) {
        intent.putExtra("android.intent.extra.SUBJECT", subject)
      }
      if (!title.isNullOrBlank()) {
        intent.putExtra("android.intent.extra.TITLE", title)
      }
    } else {
      // An empty paths list is an error rather than a text share.
      if (fileUris.isEmpty()) {
        throw IOException("Error sharing files: No files found")
      }
      if (fileUris.size == 1) {
        val mimeType = if (!mimeTypes.isNullOrEmpty()) mimeTypes.first() else "*/*"
        intent.action = "android.intent.action.SEND"
        intent.type = mimeType
        intent.putExtra("android.intent.extra.STREAM", fileUris.first())
      } else {
        intent.action = "android.intent.action.SEND_MULTIPLE"
        // Finds the narrowest MIME type that covers all shared files.
        val mimeType: String
        if (!mimeTypes.isNullOrEmpty()) {
          if (mimeTypes.size == 1) {
            mimeType = mimeTypes.first()
          } else {
            var commonType = mimeTypes.first()
            for (i in 1..mimeTypes.lastIndex) {
              if (commonType != mimeTypes[i]) {
                if (getTargetId(commonType) != getTargetId(mimeTypes[i])) {
                  commonType = "*/*"
                  break
                }
                commonType = getTargetId(mimeTypes[i]) + "/*"
              }
            }
            mimeType = commonType
          }
        } else {
          mimeType = "*/*"
        }
        intent.type = mimeType
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", fileUris)
      }
      if (!text.isNullOrBlank()) {
        intent.putExtra("android.intent.extra.TEXT", text)
      }
      if (!subject.isNullOrBlank()) {
        intent.putExtra("android.intent.extra.SUBJECT", subject)
      }
      if (!title.isNullOrBlank()) {
        intent.putExtra("android.intent.extra.TITLE", title)
      }
      intent.addFlags(1)
    }

    // The chooser reports the chosen target through a broadcast to SharePlusPendingIntent. Its
    // flags are the fifth lazy value with one fixed bit added.
    val chooserIntent = Intent.createChooser(
      intent,
      title,
      PendingIntent.getBroadcast(
        context,
        0,
        Intent(context, SharePlusPendingIntent::class.java),
        ((fifth as Lazy<*>).value as Number).toInt() or 0x8000000
      ).getIntentSender()
    )
    // Grants each copied file URI to every activity that resolves the chooser intent, through the
    // Activity when one is attached.
    if (fileUris != null) {
      val resolveInfos = ((second as Activity?) ?: context).getPackageManager()
        .queryIntentActivities(chooserIntent, 65536)
      for (info in resolveInfos) {
        val packageName = info.activityInfo.packageName
        for (fileUri in fileUris) {
          ((second as Activity?) ?: context).grantUriPermission(packageName, fileUri, 3)
        }
      }
    }

    val activity = second as Activity?
    if (activity != null) {
      // With an Activity, the chooser is started for a result under a fixed request code.
      activity.startActivityForResult(chooserIntent, 22643)
    } else {
      chooserIntent.addFlags(268435456)
      val manager = third as ShareResultManager
      // Without an Activity no result comes back, so the pending result is answered at once with
      // the unavailable marker. compareAndSet keeps any later share from answering it again.
      if (manager.callbackHandled.compareAndSet(false, true)) {
        val result = manager.pendingResult
        if (result != null) {
          result.success("dev.fluttercommunity.plus/share/unavailable")
          manager.pendingResult = null
        }
      }
      context.startActivity(chooserIntent)
    }
  }

  fun offer(item: QueueItem?): Boolean {
    // Succeeds for every item while the channel is open, since it is unlimited. After
    // closeWithError it returns false.
    return (fourth as Channel<Any?>).trySend(item).isSuccess
  }

  fun addHeaders(connection: HttpURLConnection) {
    val app = fourth as AppInstance
    // third holds Android/Fallback/ plus the version, as set in the constructor.
    val clientVersion = (third as String?) + "/FirebaseCore-Android"
    if (second == null) {
      // Built once from the context and cached in second for later calls.
      second = com.google.android.gms.internal.firebase_auth_api.J_2(first as Context?)
    }
    connection.setRequestProperty(
      "X-Android-Package",
      (second as com.google.android.gms.internal.firebase_auth_api.J_2).b
    )
    connection.setRequestProperty(
      "X-Android-Cert",
      (second as com.google.android.gms.internal.firebase_auth_api.J_2).c
    )
    connection.setRequestProperty("Accept-Language", J4_2.o())
    connection.setRequestProperty("X-Client-Version", clientVersion)
    connection.setRequestProperty("X-Firebase-Locale", fifth as String?)
    app.checkNotDeleted()
    connection.setRequestProperty("X-Firebase-GMPID", app.options.applicationId)
    val registry = ComponentRegistry.forApp(app)
    var heartbeats: String? = null
    if (registry != null) {
      val source = registry.heartbeatProvider.get() as HeartbeatSource?
      if (source != null) {
        try {
          // Tasks.await blocks the calling thread until the heartbeat task finishes, and it throws
          // if called on the main thread. Execution or interrupt failures are logged, and the
          // header is then sent as null.
          heartbeats = Tasks.await((source as HeartbeatController).getHeartbeatsHeader())
        } catch (e: ExecutionException) {
          Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
          heartbeats = null
        } catch (e: InterruptedException) {
          Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
          heartbeats = null
        }
      }
    }
    connection.setRequestProperty("X-Firebase-Client", heartbeats)
    val appCheckRegistry = ComponentRegistry.forApp(app)
    if (appCheckRegistry != null && appCheckRegistry.appCheckProvider.get() != null) {
      throw ClassCastException()
    }
    if (!TextUtils.isEmpty(null)) {
      connection.setRequestProperty("X-Firebase-AppCheck", null)
    }
    // The locale value is sent on this call only; later calls send null unless fifth is set again.
    fifth = null
  }

  override fun toString(): String {
    when (type) {
      // Only type 3 has custom text. Every other type falls back to the default object text.
      3 -> return "RemoteEvent{snapshotVersion=" + first + ", targetChanges=" + second +
        ", targetMismatches=" + third + ", documentUpdates=" + fourth +
        ", resolvedLimboDocuments=" + fifth + "}"
      else -> return super.toString()
    }
  }

  override fun zza(message: String?) {
    when (type) {
      // Errors go to the callback each constructor stored: fifth for type 11, first for type 12,
      // otherwise the result in fourth as a Status built from the message.
      11 -> {
        (fifth as I_2).zza(message)
        return
      }
      12 -> {
        (first as I_2).zza(message)
        return
      }
      else -> {
        val status: Status = StatusErrors.fromMessage(message)
        (fourth as com.google.android.gms.internal.firebase_auth_api.u_2).a(status)
        return
      }
    }
  }

  companion object {
    /**
     * Receives queued items and hands them to the processor in batches; on failure the
     * channel is closed and the remaining items go to the unprocessed handler.
     */
    @JvmStatic
    suspend fun processQueue(handler: ShareHandler) {
      val channel = handler.fourth as Channel<Any?>
      val deque = handler.fifth as ArrayDeque<Any?>
      try {
        while (true) {
          // Suspends until at least one item arrives.
          deque.addLast(channel.receive())
          do {
            // When the processor has emptied the deque, go back to waiting for a new item.
            if (deque.isEmpty()) {
              break
            }
            // Drains everything already queued without suspending.
            var result = channel.tryReceive()
            while (result.isSuccess) {
              deque.addLast(result.getOrThrow())
              result = channel.tryReceive()
            }
            // The processor removes the items it handles from the deque. If the size changed, the
            // loop drains and calls again; if nothing was removed, it returns to receive. Example:
            // with three items and two handled, one is left and the loop repeats.
            val batchSize = deque.size
            (handler.second as suspend (ArrayDeque<Any?>) -> Unit).invoke(deque)
          } while (batchSize != deque.size)
        }
      } catch (e: Throwable) {
        // Any failure, cancellation included, closes the channel and passes the remaining items to
        // the unprocessed handler before rethrowing.
        handler.closeWithError(e)
        throw e
      }
    }

    /**
     * Returns the part of a MIME type before '/', or "*" when there is none.
     */
    @JvmStatic
    fun getTargetId(mimeType: String?): String {
      // Examples: image/png gives image, while text and null both give *.
      var result = "*"

      if (mimeType != null && mimeType.contains("/")) {
        result = mimeType.substring(0, mimeType.indexOf("/"))
      }

      return result
    }
  }

}
