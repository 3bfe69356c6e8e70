/*
 * Hosts the game through the H5 base activity, adding only a forced process exit after the base
 * class's own exit handling.
 */
package com.dalvotor.gameclient;

import android.os.Bundle;

import com.welrivel.h5client.base.H5BaseActivity;

public class MainActivity extends H5BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startH5GameStart(String url) {
		super.startH5GameStart(url);
	}

	@Override
	protected void exitGame() {
		super.exitGame();
		System.exit(0);

	}

}
