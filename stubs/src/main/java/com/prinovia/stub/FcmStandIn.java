package com.prinovia.stub;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * STAND-IN for Firebase Cloud Messaging's token service, which can't be reached here: a Robolectric
 * shadow of FirebaseMessaging, listed in src/test/resources/robolectric.properties. It initialises
 * FirebaseApp from the app's google_* resources, as FirebaseInitProvider does on a device (the host
 * doesn't start that provider), and answers the device token with one it makes up once per app
 * install and keeps in the app's data.
 */
@Implements(FirebaseMessaging.class)
public class FcmStandIn {
    @Implementation
    protected static FirebaseMessaging getInstance() {
        Context app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        return reflector(Original.class).getInstance();
    }

    @Implementation
    protected Task<String> getToken() {
        SharedPreferences dados = RuntimeEnvironment.getApplication().getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE);
        String token = dados.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            dados.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    @ForType(FirebaseMessaging.class)
    interface Original {
        @Static
        @Direct
        FirebaseMessaging getInstance();
    }
}
