/*
 * Login makes a random session at once, with no user interface or network.
 */
package uc.gamesdk;

import java.util.UUID;

/**
 * Stand-in for the UC game SDK, a sign-in service: init keeps the game's
 * parameters, login makes a session and answers its id, logout ends it.
 */
public class UCGameSdk {

	public interface LoginCallback {
		void onLogin(String sessionId);
	}

	private static int gameId;
	private static String sessionId = "";

	/** Takes the parameters when they name a game. */
	public static boolean init(int cpId, int gameId, int serverId, boolean debugMode) {
		UCGameSdk.gameId = gameId;
		return gameId > 0;
	}

	public static void login(LoginCallback callback) {
		sessionId = gameId + "-" + UUID.randomUUID();
		callback.onLogin(sessionId);
	}

	/** Ends the session and answers its id, or "" when none was open. */
	public static String logout() {
		String ended = sessionId;
		sessionId = "";
		return ended;
	}
}
