package com.talrono.judo3ds2.transaction

/**
 * A 3-D Secure transaction, made by ThreeDS2Service.createTransaction.
 */
interface Transaction
