package com.braletec.Base64;

import java.io.IOException;

/**
 Special exception class for use by CE encoders and decoders.
 */
public class CEStreamExhausted extends IOException {}
