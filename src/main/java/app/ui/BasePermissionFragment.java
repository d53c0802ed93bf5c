/*
 * Reduces permission results to a single callback. Only the first permission and whether its first
 * result equals PERMISSION_GRANTED reach onPermissionResult, which subclasses override.
 */
package app.ui;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class BasePermissionFragment extends Fragment {

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions,
      @NonNull final int[] grantResults) {
    // An empty result array, such as from an interrupted request, triggers no callback.
    if (grantResults.length > 0) {
      onPermissionResult(requestCode, permissions[0], grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void onPermissionResult(int requestCode, String permissionName, boolean granted) {

  }
}
