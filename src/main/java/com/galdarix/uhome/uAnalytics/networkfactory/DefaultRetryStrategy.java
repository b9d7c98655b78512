/*
 * Public RetryStrategy implementation whose body is empty.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

public class DefaultRetryStrategy
  implements RetryStrategy
{
}
