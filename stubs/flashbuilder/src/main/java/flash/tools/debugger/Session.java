/* Stand-in for Flash Builder (the host): the debugger session that a launch may hand back. */
package flash.tools.debugger;

public interface Session {
}
