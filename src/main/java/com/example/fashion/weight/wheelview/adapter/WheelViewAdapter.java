package com.example.fashion.weight.wheelview.adapter;

/**
 * Wheel items adapter interface: the library's WheelViewAdapter, under the name this package's
 * adapters implement.
 */
public interface WheelViewAdapter extends com.torsano.lib.ext.widget.wheel.adapters.WheelViewAdapter {
}
