package com.braletec.Base64;

import java.io.IOException;

/**
 Exceptions thrown by Base64 encoders and decoders.
 */
public class CEFormatException
        extends IOException
{
    /**
     * Message should describe the malformed input; callers catch it as IOException.
     */
    public CEFormatException(String msg)
    {
        super(msg);
    }
}
