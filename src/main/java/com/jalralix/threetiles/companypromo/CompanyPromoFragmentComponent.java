/*
 * Declares the one call that Hilt_CompanyPromoFragment.inject() makes on the fragment component it
 * casts to this type.
 */
package com.jalralix.threetiles.companypromo;

public interface CompanyPromoFragmentComponent {
    void injectCompanyPromoFragment(CompanyPromoFragment companyPromoFragment);
}
