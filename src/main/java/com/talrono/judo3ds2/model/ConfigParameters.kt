package com.talrono.judo3ds2.model

/**
 * Configuration that initialize requires.
 */
class ConfigParameters
