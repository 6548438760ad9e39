package com.jalvalio.guru.citysquareapp;

import android.support.design.widget.BottomSheetDialogFragment;

/**
 * The bottom sheet dialog that MapsActivity opens on an info window click.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {
}
