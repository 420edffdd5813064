// Stand-in for Play Billing's purchase, which is not served: a bare type, as no member of it is called.
package com.android.billingclient.api;

public class Purchase {
}
