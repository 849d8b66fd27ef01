package com.prirorio.playtime3;

import android.app.Activity;

/**
 * The game screen that UiPayment opens. The game itself runs in the engine, which is not part of
 * these sources and is not rebuilt here, so this activity stays empty.
 */
public class MainActivity extends Activity {
}
