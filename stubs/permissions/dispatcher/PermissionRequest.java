// Stand-in for PermissionsDispatcher's PermissionRequest: proceed() carries on with the request once granted.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();
}
