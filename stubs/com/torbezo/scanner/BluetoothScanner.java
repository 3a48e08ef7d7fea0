// Stand-in for the Bluetooth LE scanner library (com.torbezo.scanner), not served by any registry
// here: scans with the device's own BluetoothAdapter and reports every device it hears.
package com.torbezo.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class BluetoothScanner {

    public interface OnScannerListener {
        void onScanner(BluetoothDevice device, int rssi);
    }

    public static class BluetoothScannerFactory {
        public static BluetoothScanner createBluetoothScanner(Context context) {
            return new BluetoothScanner();
        }
    }

    private OnScannerListener onScannerListener;
    private boolean scanning;

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            OnScannerListener listener = onScannerListener;
            if (listener != null) {
                listener.onScanner(device, rssi);
            }
        }
    };

    public void setOnScannerListener(OnScannerListener listener) {
        this.onScannerListener = listener;
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        if (scanning) {
            adapter.stopLeScan(leScanCallback);
        }
        scanning = adapter.startLeScan(leScanCallback);
    }

    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && scanning) {
            adapter.stopLeScan(leScanCallback);
        }
        scanning = false;
    }
}
