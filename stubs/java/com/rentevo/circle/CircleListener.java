package com.rentevo.circle;

/**
 * Stand-in for the platform SDK's listener: the callbacks that the game's activity implements.
 */
public interface CircleListener {
	void onCircleGameStart();
	void onCircleGameResume();
	void onCircleLogoEnd();
	void onCircleNewsClickEvent(String news);
}
