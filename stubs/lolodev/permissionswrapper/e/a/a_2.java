/*
 * Asks for the set permissions through the activity's ActivityResultRegistry under a fresh key,
 * unregisters on the answer, and calls b() only when the result is non-empty with no denial, else
 * a(rationale).
 */
package lolodev.permissionswrapper.e.a;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the permission wrapper's builder (no registry serves it): asks for the permissions
 * through the activity's ActivityResultRegistry and tells the callback the answer.
 */
public class a_2 {
    private static final AtomicInteger requests = new AtomicInteger();
    private final ComponentActivity activity;
    private String[] permissions;
    private String rationale;
    private lolodev.permissionswrapper.c.a callback;
    private ActivityResultLauncher<String[]> launcher;

    public a_2(android.app.Activity activity) {
        this.activity = (ComponentActivity) activity;
    }

    public a_2 b(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public a_2 a(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public a_2 c(lolodev.permissionswrapper.c.a callback) {
        this.callback = callback;
        return this;
    }

    public a_2 d() {
        return this;
    }

    public void h() {
        launcher = activity.getActivityResultRegistry().register("permissionswrapper#" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher.unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callback.b();
                    } else {
                        callback.a(rationale);
                    }
                });
        launcher.launch(permissions);
    }
}
