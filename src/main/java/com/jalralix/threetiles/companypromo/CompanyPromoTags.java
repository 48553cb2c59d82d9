/*
 * Holds one public static int constant named value, set to zero.
 */
package com.jalralix.threetiles.companypromo;

public final class CompanyPromoTags {

    public static final int value = 0;
}
