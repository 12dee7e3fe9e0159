/**
 * One entry of the sound table read from /audio by AppTHQindi.j(). value1 and flag2 are read
 * from the table but nothing uses them.
 */
class c
{
    // slot index
    int bG;
    // kind: 0 effect, 1 music, 2 third channel
    int bI;
    // priority
    int bJ;
    // slot whose data this entry plays
    int bK;
    // offset of the data's length int in /audio
    int bL;
    // loops
    boolean Z;

    c(int index, int value1, int value2, int value3, boolean flag1, boolean flag2, int sourceIndex, int dataOffset)
    {
        bG = index;
        bI = value2;
        bJ = value3;
        Z = flag1;
        bK = sourceIndex;
        bL = dataOffset;
    }
}
