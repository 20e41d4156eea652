/*
 * Reports the outcome of a finished command to FingerCodeManager as an integer result code. Only a
 * successful callback reports anything: it reads a cancel flag and a result code string from the
 * parameters, logs both and parses the code.
 */
package com.vivo.sdkplugin.callback;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class ResultCallback2 extends Callback {

    public ResultCallback2() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean success) {
        if(success) {
            // 103 is reported when reading the result fails with an error, 104 when it fails with an exception
            int resultCode = 103;
            try {
                String cancel = getParam(XorDecoder.decodeXor(new byte[]{}, 171));
                String resultCodeStr = getParam(XorDecoder.decodeXor(new byte[]{}, 134));
                String mode = StringDecoder.decodeString(new byte[]{}, 149);
                String logMsg = XorDecoder.decodeXor(new byte[]{}, 163) + cancel
                        + StringDecoder.decodeString(new byte[]{}, 128) + resultCodeStr;
                LOG.d(mode, logMsg);
                // Integer.valueOf throws NumberFormatException on a null or non-numeric string
                // such as "12a", which turns the reported result into 104.
                resultCode = Integer.valueOf(resultCodeStr);
            } catch (Exception e) {
                resultCode = 104;
                LOG.e(XorDecoder.decodeXor(new byte[]{}, 189), StringDecoder.decodeString(new byte[]{}, 174) + e);
            } finally {
                // Runs after both the normal and the exception path, so a successful callback
                // always reports exactly one code.
                FingerCodeManager.getInstance().notifyCommandResult(resultCode);
            }
        }
    }

}
