package com.galdarix.uhome.uAnalytics.networkfactory;

public class RetryHttpClient
  extends BaseHttpClient
{
  /**
   * Filled once by the static block with the first 20 Fibonacci numbers: 0, 1, 1, 2, 3, 5 up to
   * 4181.
   */
  static int[] fibonacci = new int[20];
  private int maxRetries = 3;
  protected final RetryStrategy retryStrategy;

  static
  {
    // Each entry past index 1 is the sum of the two before it, for example fibonacci[6] = 5 + 3 =
    // 8.
    for (int i = 0; i < 20; i++)
      fibonacci[i] = (i < 2 ? i : fibonacci[(i - 2)] + fibonacci[(i - 1)]);
  }

  public RetryHttpClient(RetryStrategy retryStrategy, String baseUrl, ConnectionOpener connectionOpener)
  {
    super(baseUrl, connectionOpener);
    this.retryStrategy = retryStrategy;
  }

  public RetryHttpClient(RetryStrategy retryStrategy, String baseUrl)
  {
    // A DefaultRetryPolicy2 serves as the connection opener when the caller supplies none.
    this(retryStrategy, baseUrl, new DefaultRetryPolicy2());
  }

  public void setMaxRetries(int retries)
  {
    // Accepts only 1 to 18; any other value throws and leaves the stored count unchanged.
    if ((retries < 1) || (retries > 18))
      throw new IllegalArgumentException("Maximum retries must be between 1 and 18");
    this.maxRetries = retries;
  }
}
