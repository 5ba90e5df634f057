/*
 * Sets up the activity by drawing behind transparent system bars and asking for notification
 * permission on Android 13 and later when it is missing. It syncs push state through PushManager
 * either way, then shows the Compose content.
 */
package com.prinovia.app

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import com.prinovia.app.push.PushManager
import com.prinovia.app.ui.BolaoApp

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the bar styles are in place before the window is set
        // up.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        super.onCreate(savedInstanceState)

        // Android 13+ exige pedir POST_NOTIFICATIONS em runtime.
        val pedir = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Com ou sem permissão, sincroniza.
            PushManager.sincronizar(this)
        }
        // Sync runs once per onCreate, either in the permission callback or directly here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            pedir.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            PushManager.sincronizar(this)
        }

        // Content is set right away, without waiting for the permission answer.
        setContent { BolaoApp() }
    }
}
