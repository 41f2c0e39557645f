// Stand-in for the Facebook SDK (not served here): the response that comes with a graph request's answer.
package com.facebook;

/**
 * Empty here, while the SDK's response carries the raw reply and any error.
 */
public class GraphResponse
{
}
