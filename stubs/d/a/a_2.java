// Stand-in for PermissionsDispatcher's PermissionRequest (shrunk name): a() carries on with the request once granted.
package d.a;

public interface a_2 {
    void a();
}
