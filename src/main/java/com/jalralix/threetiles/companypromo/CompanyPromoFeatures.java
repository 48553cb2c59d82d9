/*
 * provide() has no inputs, reads no state and returns true each time.
 */
package com.jalralix.threetiles.companypromo;

public final class CompanyPromoFeatures {

    public static boolean provide() {
        return true;
    }
}
