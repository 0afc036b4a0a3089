package app.wallet

import app.text.StringDecoder

// Orders entries by the numeric last segment of their task flag.
class AdListComparator : Comparator<AdSlotRequest?> {
    override fun compare(o1: AdSlotRequest?, o2: AdSlotRequest?): Int {
        val flag1 = o1?.rewardTask?.taskFlag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
        val flag2 = o2?.rewardTask?.taskFlag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
        return compareValues(flag1, flag2)
    }
}
