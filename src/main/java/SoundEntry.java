/**
 * One entry of the sound table read from /audio by AppTHQindi.readSoundTable(). unknownByte and
 * unknownFlag are read from the table but nothing uses them.
 */
class SoundEntry
{
    // slot index
    int slot;
    // kind: 0 effect, 1 music, 2 third channel
    int kind;
    // priority
    int priority;
    // slot whose data this entry plays
    int dataSlot;
    // offset of the data's length int in /audio
    int dataOffset;
    // loops
    boolean looping;

    /**
     * Takes every field of a table row; unknownByte and unknownFlag are not kept.
     */
    SoundEntry(int index, int unknownByte, int soundKind, int soundPriority, boolean loops, boolean unknownFlag, int sourceIndex, int offset)
    {
        slot = index;
        kind = soundKind;
        priority = soundPriority;
        looping = loops;
        dataSlot = sourceIndex;
        dataOffset = offset;
    }
}
