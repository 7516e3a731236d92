// Stand-in for permissionsdispatcher's PermissionRequest (com.github.hotchemi:permissionsdispatcher):
// handed to an @OnShowRationale method to go on with the request.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();
}
