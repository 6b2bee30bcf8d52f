/*
 * A singleton two-argument function that puts its arguments, in order, into a Pair.
 */
package kotlinx.coroutines.channels

object `ChannelsKt__Channels_commonKt$zip$1` : Function2<Any?, Any?, Pair<Any?, Any?>> {
    public override fun invoke(a: Any?, b: Any?): Pair<Any?, Any?> = Pair(a, b)
}
