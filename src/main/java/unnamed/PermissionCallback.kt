package unnamed

import com.hjq.permissions.OnPermissionCallback

/** The answer to a permission request. */
interface PermissionCallback : OnPermissionCallback
