/*
 * RetryPolicy subclass without package visibility that adds no members.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

class DefaultRetryPolicy2 extends RetryPolicy
{
}
