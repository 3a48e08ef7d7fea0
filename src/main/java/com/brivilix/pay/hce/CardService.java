/*
 * Android host card emulation service that keeps one ConsumeApplet per reader session, builds it
 * on the first command, passes each command APDU to it and returns its response. Deactivation
 * drops the applet, so the next session reloads personalization data and starts again at security
 * level zero. Any failure is logged, shown as a toast and answered with 6A82.
 */
package com.brivilix.pay.hce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brivilix.pay.hce.applet.Applet;
import com.brivilix.pay.hce.applet.ConsumeApplet;

import java.util.Arrays;

public class CardService extends HostApduService
{
    private static final String TAG = "CardService";
    
    // AID for our loyalty card service.
    private static final String SAMPLE_LOYALTY_CARD_AID = "3F08";
    
    // ISO-DEP command HEADER for selecting an AID.
    private static final String SELECT_APDU_HEADER = "00A40400";
    
    // ISO-DEP command HEADER for selecting a file by identifier.
    private static final String SELECT_APDU_HEADER2 = "00A40000";
    
    private Applet applet = null;
    
    @Override
    public void onDeactivated(int reason)
    {
        // Discarding the applet also discards its stored challenge and security level.
        applet = null;
    }
    
    @Override
    public byte[] processCommandApdu(byte[] command, Bundle extras)
    {
        Log.i(TAG, "Received APDU: " + HexUtil.ByteArrayToHexString(command));
        
        try
        {
            if (applet == null)
            {
                // If construction throws, applet stays null and the next command tries again.
                applet = new ConsumeApplet(this.getBaseContext());
            }
            
            APDU apdu = new APDU(command);
            byte[] respApdu = applet.process(apdu);
            Log.i(TAG, "respApdu APDU: " + HexUtil.ByteArrayToHexString(respApdu));
            return respApdu;
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error processing APDU", e);
            Toast.makeText(getApplicationContext(),
                "no personalization data",
                Toast.LENGTH_SHORT).show();
            return Applet.SW1SW2.NOT_FOUND_FILE;
        }
    }
    
    /**
     * Joins the arrays in order, e.g. [01 02], [03] and [04 05] give the 5-byte [01 02 03 04 05];
     * a null argument throws NullPointerException.
     */
    public static byte[] ConcatArrays(byte[] first, byte[]... rest)
    {
        int totalLength = first.length;
        for (byte[] array : rest)
        {
            totalLength += array.length;
        }
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest)
        {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        
        return result;
    }
}
