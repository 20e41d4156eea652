/*
 * Maps a SessionInfo to an int priority; how that number is used is left to callers.
 */
package net.selladex.priority;

import lib.net.http.conn.ssl.session.SessionInfo;

@Deprecated
public interface SessionPrioritizer {
   int getPriority(SessionInfo info);
}
