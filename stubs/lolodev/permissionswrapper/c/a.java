package lolodev.permissionswrapper.c;

/**
 * Stand-in for the permission wrapper's callback (no registry serves it): b() when every permission
 * is granted, a(rationale) when any is refused.
 */
public interface a {
    void a(String message);

    void b();
}
