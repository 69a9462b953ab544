/*
 * Empty class with no fields or methods.
 */
package cn.lorbevio.taldabex.igosdk.flag;

public class EmptyStub {
}
