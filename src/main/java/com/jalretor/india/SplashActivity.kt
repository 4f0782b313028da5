/*
 * Decides at launch where the radio list comes from, stores it through AppState.setRadioData, then
 * opens MainActivity and finishes. A timestamp in time.txt under cacheDir gates reuse of
 * music.txt. When that timestamp is missing, unparsable or two or more days old, music.txt is
 * deleted, the timestamp is reset to now, and the list is fetched over the network from a primary
 * feed and then a backup. A network body is written to music.txt only after it parses, and any
 * parse or load failure falls through to the bundled radios.json asset.
 */
package com.jalretor.india

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import f6.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

class SplashActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.splash_)

    // File work runs on Dispatchers.IO inside lifecycleScope, so it is cancelled if the activity
    // is destroyed, while handleResponse and navigation resume on the main thread.
    lifecycleScope.launch {
      val presentTimeMillis = System.currentTimeMillis()

      val cacheTimestamp: Long = withContext(Dispatchers.IO) {
        val timeFile = File(cacheDir, "time.txt")

        // A missing time.txt is created empty and yields 0, which the age check below treats as
        // expired.
        if (!timeFile.exists()) {
          try {
            timeFile.createNewFile()
          } catch (e: IOException) {
            Log.e("SplashActivity", "Error creating time file: ${e.message}", e)
          }
          0L
        } else {
          loadTimestampFromCache()
        }
      }

      // Example: a timestamp written 36 hours ago gives an age of 129,600,000 ms, below 2 ×
      // 86,400,000 = 172,800,000, so the cache is used; a 0 timestamp gives an age equal to the
      // current epoch time, far above the limit.
      val cacheAgeMillis = presentTimeMillis - cacheTimestamp
      val SECONDS_PER_DAY = 24 * 60 * 60
      val MILLISECONDS_PER_DAY = SECONDS_PER_DAY * 1000L

      // The cached list is used only while it is younger than two days.
      val shouldUseCache =
        cacheAgeMillis > 0 && cacheAgeMillis < 2 * MILLISECONDS_PER_DAY

      // The age > 0 condition also rejects a timestamp later than now, such as after the device
      // clock moved back.
      if (shouldUseCache) {
        Log.d(
          "SplashActivity",
          "Loading from cache. Cache age: ${cacheAgeMillis / MILLISECONDS_PER_DAY} days"
        )
      } else {
        Log.d(
          "SplashActivity",
          "Cache expired or not present ($cacheAgeMillis ms). Deleting old cache."
        )
        // Resetting time.txt to now starts a new two-day window, so the list fetched below is read
        // from music.txt on later launches, provided the response parses and gets written.
        withContext(Dispatchers.IO) {
          val musicFile = File(cacheDir, "music.txt")
          if (musicFile.exists()) {
            musicFile.delete()
          }
          writeCacheFileFor(presentTimeMillis.toString(), "time.txt")
        }
      }

      // A fresh timestamp with a missing or empty music.txt also takes the network path, and
      // time.txt is then left unchanged.
      val cachedOrFetchedData: String? = if (shouldUseCache) {
        withContext(Dispatchers.IO) { loadMusicCache() }
      } else {
        null
      }

      when {
        !cachedOrFetchedData.isNullOrEmpty() -> {
          Log.d("SplashActivity", "Handling response from cache in RELEASE.")
          handleResponse(cachedOrFetchedData)
        }

        else -> {
          Log.d("SplashActivity", "Cache empty or invalid in RELEASE. Fetching from network.")
          requestRadioJson()
        }
      }
    }
  }

  /**
   * Returns 0 when time.txt is empty, unreadable or not a whole number after trimming, and each of
   * these counts as expired.
   */
  private suspend fun loadTimestampFromCache(): Long = withContext(Dispatchers.IO) {
    val lastModifiedTimeStr = readFileContentFor(File(cacheDir, "time.txt"))
    var timestamp = 0L

    if (lastModifiedTimeStr.isNotEmpty()) {
      try {
        timestamp = lastModifiedTimeStr.trim().toLong()
      } catch (e: NumberFormatException) {
        Log.e(
          "SplashActivity",
          "Error parsing last modified time from time.txt: ${e.message}. Returning 0L.",
          e
        )
      }
    }
    timestamp
  }

  private suspend fun loadMusicCache(): String =
    readFileContentFor(File(cacheDir, "music.txt"))

  private fun requestRadioJson() {
    // Each call builds a new request queue. The primary error listener queues the backup request
    // with the same success listener, so only a backup failure reaches the bundled asset. Volley's
    // own response cache is off for both requests.
    val queue: RequestQueue = Volley.newRequestQueue(this)
    val mainUrl = "https://feed-primary.example/json/malayalamradio.json"
    val fallbackUrl = "https://feed-backup.example/json/malayalamradio.json"

    // handleResponse already falls back to the asset on a bad body, so the catch here covers
    // anything else thrown while handling the response.
    val successListener = Response.Listener<String> { response ->
      try {
        Log.d("SplashActivity", "Network response received.")
        // Only a response that parsed is written, after navigation has started, off the main
        // thread. The next launch then reads it from cache.
        if (handleResponse(response)) {
          lifecycleScope.launch(Dispatchers.IO) {
            writeCacheFileFor(response, "music.txt")
          }
        }
      } catch (e: Exception) {
        Log.e("SplashActivity", "Error handling network response: ${e.message}", e)
        loadFallbackAssetJson()
      }
    }

    val fallbackErrorListener = Response.ErrorListener { error: VolleyError ->
      Log.e("SplashActivity", "Volley fallback URL error: ${error.message}", error)
      loadFallbackAssetJson()
    }

    val primaryErrorListener = Response.ErrorListener { error: VolleyError ->
      Log.e("SplashActivity", "Volley primary URL error: ${error.message}", error)
      val fallbackRequest = StringRequest(
        Request.Method.GET,
        fallbackUrl,
        successListener,
        fallbackErrorListener
      ).apply {
        setShouldCache(false)
      }
      queue.add(fallbackRequest)
    }

    val jsonRequest = StringRequest(
      Request.Method.GET,
      mainUrl,
      successListener,
      primaryErrorListener
    ).apply {
      setShouldCache(false)
    }
    queue.add(jsonRequest)
  }

  /** Returns true when the response parsed; on a parse error the bundled asset is loaded. */
  private fun handleResponse(responseString: String): Boolean {
    try {
      // The body must be a JSON object whose radio_data member is an array; anything else throws
      // JSONException and ends in the asset fallback with a false result.
      val jsonObject = JSONObject(responseString)
      val jsonArray = jsonObject.getJSONArray("radio_data")
      AppState.setRadioData(jsonArray)
      Log.d(
        "SplashActivity",
        "JSON Array loaded. Size: ${AppState.getRadioData().length()}"
      )

      val targetActivity = MainActivity::class.java
      startActivity(Intent(this, targetActivity))
      // finish() removes the splash screen from the back stack, so Back from MainActivity does not
      // return here.
      finish()
      return true
    } catch (e: JSONException) {
      Log.e("SplashActivity", "JSON parsing error (network/cache response): ${e.message}", e)
      loadFallbackAssetJson()
    } catch (e: Exception) {
      Log.e("SplashActivity", "An unexpected error occurred in handleResponseAndProceed: ${e.message}", e)
      loadFallbackAssetJson()
    }
    return false
  }

  /**
   * Parses the bundled radios.json in the same way handleResponse parses a network body, then
   * navigates.
   */
  private fun loadFallbackAssetJson() {
    Log.w("SplashActivity", "Attempting to load JSON from assets/radios.json as fallback/debug source.")
    try {
      val assetFileName = "radios.json"
      val jsonString = assets.open(assetFileName).bufferedReader().use { it.readText() }
      val jsonObject = JSONObject(jsonString)
      val jsonArray = jsonObject.getJSONArray("radio_data")
      AppState.setRadioData(jsonArray)
      Log.d("SplashActivity", "Successfully loaded JSON from assets.")

      val targetActivity = MainActivity::class.java
      startActivity(Intent(this, targetActivity))
      finish()
    } catch (e: Exception) {
      // Navigation still happens when the asset cannot be read or parsed, and
      // AppState.setRadioData is not called on this path.
      Log.e("SplashActivity", "CRITICAL ERROR: Failed to load JSON from assets/radios.json. App cannot proceed gracefully. ${e.message}", e)
      startActivity(Intent(this, MainActivity::class.java))
      finish()
    }
  }

  /**
   * Every failure, including a missing file, becomes an empty string, which callers treat as
   * absent data.
   */
  private suspend fun readFileContentFor(file: File): String = withContext(Dispatchers.IO) {
    try {
      if (!file.exists()) {
        Log.d("SplashActivity", "File not found: ${file.name}. Returning empty string.")
        return@withContext ""
      }

      BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8)).use { reader ->
        reader.readText()
      }
    } catch (e: FileNotFoundException) {
      Log.e("SplashActivity", "File not found during read: ${file.name}: ${e.message}", e)
      ""
    } catch (e: IOException) {
      Log.e("SplashActivity", "Can not read file: ${file.name}: ${e.message}", e)
      ""
    }
  }

  private suspend fun writeCacheFileFor(data: String, fileName: String) {
    withContext(Dispatchers.IO) {
      try {
        val file = File(cacheDir, fileName)

        // FileOutputStream opened without append replaces any earlier content. Write errors are
        // only logged, and the caller continues as if the write had succeeded.
        BufferedWriter(OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8)).use { writer ->
          writer.write(data)
        }
        Log.d("SplashActivity", "File '$fileName' written successfully to cacheDir.")
      } catch (e: IOException) {
        Log.e("SplashActivity", "File write failed for '$fileName': ${e.message}", e)
      }
    }
  }
}
