import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class AppTHQindi extends MIDlet implements Runnable
{
    static int tickPeriod = 60;
    protected static MainCanvas gameCanvas;
    private static Display display;
    private static byte[] testMemoryBlock;
    private static int testOverlayTime;
    private static AppTHQindi application;
    private static Object gameLock = new Object();
    private static Graphics screenGraphics;
    private static int frameWidth;
    private static int frameHeight;
    private static int frameOriginX;
    private static int frameOriginY;
    /**
     * Each frame takes six ints, in the order written by pushFrame(int, int, int, int, int, int).
     */
    private static int[] frameStack = new int[72];
    private static int frameStackTop;
    /**
     * This holds pending sound commands packed by packSoundCommand; soundQueueLength counts them.
     */
    private static final int[] soundQueue = new int[16];
    private static int soundQueueLength;
    private static int activeChannelCount;
    protected static final Object[] soundData = new Object[19];
    private static SoundEntry[] soundEntries = new SoundEntry[19];
    private static SoundChannel[] soundChannels = new SoundChannel[19];
    /**
     * These are per-kind enable flags, and kind 2 starts disabled.
     */
    private static boolean[] soundKindEnabled = { true, true, false };
    private static boolean soundTableRead;
    private static boolean soundPaused;
    /**
     * This holds the level for each kind; 0 silences that kind.
     */
    private static int[] soundLevels = { 3, 3, 0 };
    private static int[] savedSoundLevels = { 3, 3, 0 };
    private static boolean[] soundLevelChanged = new boolean[3];
    /**
     * This holds the slot currently playing for each kind, or -1 when there is none.
     */
    private static int[] currentSoundSlots = { -1, -1, -1 };
    private static int textCheckTooLarge = 1;
    private static int textCheckMissingGlyph = 2;
    private static int textCheckUnbreakable = 3;
    private static String[] texts = new String[134];
    private static final int[] textOffsets = new int[134];
    private static String textCheckReport;
    private static int[] sineTable = new int[129];
    private static int[] loadProgress;
    private static byte[] resourceBuffer;
    private static DataInputStream loadStream;
    private static int loadMask;
    private static int loadIndex;
    private static int loadStreamPosition;
    private static int[] extraSprites;
    private static boolean textsLoaded;
    private static boolean imagesLoaded;
    private static boolean soundsLoaded;
    private static boolean loadTasksDone;
    private static long loadStartTime;
    private static boolean loadStarted;
    private static boolean resourcesStale;
    private static byte[][] spriteDefinitions;
    private static byte[][] frameRecords;
    private static byte[][] paletteColors;
    private static byte[][] paletteAlphas;
    private static Image[] frameImages;
    private static byte[] imageNeeded;
    private static int frameImageCount;
    private static boolean pixelBlockUnread;
    private static byte[] pixelBlock;
    private static int pixelBlockWidth;
    private static int pixelBlockHeight;
    private static boolean pixelBlockBuffered;
    private static byte[][] glyphCodes;
    private static short[][] glyphCodeRanges;
    private static byte[][] accentCodes;
    private static short[][] accentCodeRanges;
    private static byte[][] fontRecords;
    private static byte[][] advanceWidths;
    private static short[][] advanceRanges;
    private static Font[] systemFonts;
    private static String fontTestCharacters;
    private static int fontTestIndex;
    private static int typedCode;
    private static long heldGameActions;
    private static long releasedActions;
    private static long heldKeys;
    private static long heldNegativeKeys;
    private static long releasedKeys;
    private static long releasedNegativeKeys;
    private static int keyPressTime;
    private static int keyReleaseTime;
    private static int keyPressTick;
    private static int[][] tableValues;
    private static int[] tableColumnCounts;
    private static int[] imagePixels;
    private Timer tickTimer;
    private TickTask tickTask;
    private static int languageCount;
    private static String languageCode;
    private static int languageIndex;
    private static String languageCodes;
    private static int savedClipX;
    private static int savedClipY;
    private static int savedClipWidth;
    private static int savedClipHeight;
    private static final TextBox[] textBoxes;
    private static short[] wrappedLineLengths;
    private static char lineAlignment;
    private static int widestLineWidth;
    private static int helpTopic;
    private static int languageListChoice;
    private static int selectedLevel;
    private static Thread[] workerThreads;
    private static Image[] splashImages;
    private static int splashIndex;
    private static int splashShownTime;
    private static int tickCounter;
    private static volatile int lifecycleState;
    private static boolean ignoreNextPause;
    private static byte[][] screenItemMasks;
    private static int[] listSelections;
    private static final Clock appClock;
    private static int currentScreen;
    private static int pendingEvent;
    private static int[] slotItems;
    private static int[] listItems;
    private static int listItemCount;
    private static int screenEnterTime;
    private static int screenDeadline;
    private static int lastPaintTime;
    private static boolean redrawPending;
    private static boolean fullRedrawPending;
    private static boolean fullRedrawActive;
    private static TextBox screenTextBox;
    private static int enteredListSize;
    private static int enteredListSelection;
    private static boolean firstFrameCommandDone;
    private static boolean screenWorkerStarted;
    private static boolean firstPaintDone;
    private static boolean changingScreen;
    private static int shownTextBoxItem;
    private static int[] parentScreens;
    private static boolean[] dirtyTileCells;
    private static int cameraMinX;
    private static int cameraMinY;
    private static StringBuffer textBuilder;
    private static StringBuffer timeTextBuffer;
    private static int levelTicks;
    private static Image scratchImage;
    private static Graphics scratchGraphics;
    private static int[] scratchPixels;
    private static int tileWorldSize;
    private static int cameraX;
    private static int cameraY;
    private static int cameraTargetX;
    private static int cameraTargetY;
    private static int cameraMaxX;
    private static int cameraMaxY;
    private static int objectBaseWidth;
    private static int objectBaseHeight;
    private static boolean objectSlotsAllocated;
    private static int[] objectX;
    private static int[] objectY;
    private static int[] objectValueA;
    private static int[] objectValueB;
    private static int[] objectValueC;
    private static byte[] objectTypes;
    private static byte[] objectMode;
    private static byte[] objectAnimation;
    private static int[] objectAnimationStart;
    private static boolean[] objectOnScreen;
    private static int randomSeed;
    private static int[] platformStartColumns;
    private static int[] platformEndColumns;
    private static boolean iconFlying;
    private static int flyStartX;
    private static int flyStartY;
    private static int iconFlightTargetX;
    private static int iconFlightTargetY;
    private static int iconFlightStartTime;
    private static int iconFlightSprite;
    private static int earnedHudIcon;
    private static boolean newBestCount;
    private static boolean stageExitReached;
    private static int[] skyColorPairs;
    private static int mapColumns;
    private static int mapRows;
    private static int[] sceneryLayerCounts;
    private static int tileBufferColumn;
    private static int tileBufferRow;
    private static int[] tileLayerBits;
    private static byte[] sceneryFrames;
    private static short[] sceneryX;
    private static short[] sceneryY;
    private static byte[] mapTiles;
    private static boolean tileBufferStale;
    private static boolean cellAnimating;
    private static int skyTopColor;
    private static int skyBottomColor;
    private static Image tileBufferImage;
    private static Graphics tileBufferGraphics;
    private boolean hasSavedGame;
    private int savedMusicLevel;
    private int savedEffectsLevel;
    private boolean redEffects;
    private boolean invincible;
    private int chapter;
    private int visitedStagesMask;
    private int[] stageCollectibleRecords = new int[16];
    private int chapterProgress;
    private int storyTime;
    private int bestStoryTime;
    private static boolean chapterBonusTaken;
    private static boolean hubBonusTaken;
    private static boolean savedFacingRight;
    private static int levelSectionOffset;
    private int stageIndex;
    private Image storyPicture;
    private int pictureFadeOutStart;
    private boolean pictureFadedIn;
    private int messageTextId;
    private int messageSprite;
    private boolean inStage = true;
    private boolean heroFacingRight;
    private boolean verticalReleased;
    private boolean ceilingAbove;
    private byte heroPose;
    private byte heroMovement;
    private byte heroAnimation;
    private int heroX;
    private int heroY;
    private int heroLeftColumn;
    private int heroTopRow;
    private int heroRightColumn;
    private int heroBottomRow;
    private int heroSpeedX;
    private int heroSpeedY;
    private int slideTicksLeft;
    private int cameraFocusX;
    private int cameraOffsetY;
    private int animationStartTick;
    private static int heroWidth;
    private static int stageStandHeight;
    private static int stageSlideHeight;
    private static boolean scrollingBack;
    private static boolean stageGoalTaken;
    private static int goalFreezeTicks;
    private static int collectibleTotal;
    private static int collectiblesTaken;
    private static boolean collectedAllFirstTime;
    private static int hubHeroWidth;
    private static int hubStandHeight;
    private static int hubCrouchHeight;
    private static int ropeAnchorObject;
    private static int ropeLength;
    private static int ropeHandX;
    private static int ropeHandY;
    private static int ropeReach;
    private static int ropeAngle;
    private static int ropeReelTicks;
    private static boolean lashActive;
    private static boolean sideHeldSinceAttach;
    private static boolean fireReleased;
    private static boolean ropeReeling;
    private static int[][] b_15;
    private static int[][] c_13;
    private static int[] C_3;
    private static int[] D_3;
    private static boolean cheatsEnabled;
    private static boolean cheatsUsed;
    private int clockState;
    private Clock levelClock = new Clock(AppTHQindi.appClock);
    private int lastLevelTime;
    private int gameMode;
    private static int br;
    private static String e_6;
    private static int menuFirstRow;
    private static int scrollEaseStart;
    private static int scrollEaseDuration;
    private static int bv;
    private static int slideDirection;
    private static int slideOffsetX;
    private static int scrollEaseFrom;
    private static boolean S_2;
    private static boolean loadingSpinnerEnabled;
    private static int menuFadeStartTime;
    private static boolean U_2;
    private static String f_7;
    private static boolean V_2;
    private static boolean gameLinkMustExit;
    private static String gameLinkName;
    private static String gameLinkUrl;
    private static boolean gameLinkEnabled;
    private String rewardText;
    private static int pendingLoadTasks;
    private int requestedLoadTasks;
    private int spinnerPhase;
    private int spinnerFrameCount;
    private long spinnerFrameTime;
    private boolean resourcesReady;
    private int resourceGroups;
    private int loadingForState;

    static
    {
        // Fixed-point (24-bit) rotation that fills the sine table
        long sin = 0L;
        // cos starts at 1.0 (1 << 24). step is 205882 / 2^24, about 0.01227 rad per entry, so 128
        // entries span about 1.5708 rad.
        long cos = 16777216L;
        long damping = 1263L;
        long step = 205882L;
        for (int index = 0; index < 128; index++)
        {
            // previousCos keeps the old cos so that both updates use values from the same step.
            long previousCos = cos;
            cos -= (damping * cos >> 24) + (step * sin >> 24);
            sin += (step * previousCos >> 24) - (damping * sin >> 24);
            // sineTable[0] stays 0. Entries 1..128 take sin >> 8, which drops from 24 to 16
            // fraction bits.
            sineTable[index + 1] = (int) (sin >> 8);
        }
        loadProgress = new int[2];
        resourceBuffer = new byte[61056];
        loadStarted = false;
        spriteDefinitions = new byte[34][];
        fontRecords = new byte[2][];
        systemFonts = new Font[2];
        fontTestIndex = -1;
        typedCode = -1;
        imagePixels = new int[61056];
        textBoxes = new TextBox[3];
        wrappedLineLengths = new short[20];
        workerThreads = new Thread[3];
        lifecycleState = 0;
        screenItemMasks = new byte[81][8];
        listSelections = new int[81];
        appClock = new Clock(null);
        currentScreen = 0;
        pendingEvent = -1;
        slotItems = new int[6];
        listItems = new int[16];
        screenDeadline = Integer.MAX_VALUE;
        changingScreen = false;
        shownTextBoxItem = -128;
        parentScreens = new int[81];
        dirtyTileCells = new boolean[165];
        cameraMinX = pixelsToWorld(120);
        cameraMinY = pixelsToWorld(160);
        textBuilder = new StringBuffer(1000);
        timeTextBuffer = new StringBuffer();
        tileWorldSize = pixelsToWorld(24);
        objectBaseWidth = pixelsToWorld(24);
        objectBaseHeight = pixelsToWorld(24);
        skyColorPairs = new int[] {
                16772789, 8033176,
                6531239, 15726575,
                6531239, 15726575,
                16248985, 14782814,
                16248985, 14782814 };
        sceneryLayerCounts = new int[7];
        tileLayerBits = new int[6160];
        sceneryFrames = new byte[228];
        sceneryX = new short[228];
        sceneryY = new short[228];
        mapTiles = new byte[6160];
        heroWidth = pixelsToWorld(12);
        stageStandHeight = pixelsToWorld(72);
        stageSlideHeight = pixelsToWorld(48);
        hubHeroWidth = pixelsToWorld(12);
        hubStandHeight = pixelsToWorld(60);
        hubCrouchHeight = pixelsToWorld(42);
        C_3 = new int[5];
        D_3 = new int[5];
        br = -1;
    }

    private void applyStoreDefaults(String storeName)
    {
        // Only this exact name sets languageIndex to -1. Every name reaches
        // resetProgress(true, true).
        if (storeName.equals("indila"))
        {
            languageIndex = -1;
        }
        resetProgress(true, true);
    }

    // Pushes a clip/translate frame described by a packed rectangle, offset by (x, y)
    static final void pushFrame(long packed, int x, int y)
    {
        int height = (int) packed & 0xffff;
        int width = (int) (packed >> 16) & 0xffff;
        // Subtracting the running frameOriginY (and frameOriginX below) turns the packed absolute
        // offset into a delta. The push adds it back, so afterwards frameOriginX and frameOriginY
        // equal the packed values. Example: frameOriginX = 30 and packed X 50 give offsetX 20, and
        // frameOriginX becomes 50.
        int offsetY = ((int) (packed >> 32) & 0xffff) - AppTHQindi.frameOriginY;
        int offsetX = ((int) (packed >> 48) & 0xffff) - AppTHQindi.frameOriginX;
        pushFrame(offsetX + x, offsetY + y, width, height, offsetX, offsetY);
    }

    // Pops the last clip/translate frame and restores the previous one
    static final void popFrame()
    {
        // Each frame is six ints pushed as x, y, offsetX, offsetY, width, height. Stepping back 2
        // skips this frame's size so the next four reads return its offsets and origin.
        frameStackTop -= 2;
        int offsetY = frameStack[--frameStackTop];
        int offsetX = frameStack[--frameStackTop];
        int y = frameStack[--frameStackTop];
        int x = frameStack[--frameStackTop];
        // The two ints just below are the enclosing frame's width and height, so a pop restores
        // the outer size. At least one frame must remain below, or frameStackTop - 1 goes negative.
        int height = AppTHQindi.frameHeight = frameStack[frameStackTop - 1];
        int width = AppTHQindi.frameWidth = frameStack[frameStackTop - 2];
        screenGraphics.translate(-x, -y);
        setClip(screenGraphics, 0, 0, width, height);
        frameOriginX -= offsetX;
        frameOriginY -= offsetY;
    }

    private static void clearFrame(int unused)
    {
        // This fills the current frame, sized by frameWidth and frameHeight, with colour 0 (black).
        screenGraphics.setColor(0);
        fillRect(screenGraphics, 0, 0, AppTHQindi.frameWidth, AppTHQindi.frameHeight);
    }

    // Draws text anchored inside the current frame
    private static int drawTextAnchored(int font, String text, int anchor)
    {
        // Null text draws nothing and returns 0.
        if (text == null)
        {
            return 0;
        }
        int x = 0;
        int y = 0;
        // The bits match the Graphics anchors. RIGHT (8) takes precedence over HCENTER (1), and
        // BOTTOM (0x20) over VCENTER (2) over BASELINE (0x40). With none set, the point is the
        // frame's top-left.
        if ((anchor & Graphics.RIGHT) != 0)
        {
            x = AppTHQindi.frameWidth;
        }
        else if ((anchor & Graphics.HCENTER) != 0)
        {
            x = AppTHQindi.frameWidth >> 1;
        }
        if ((anchor & Graphics.BOTTOM) != 0)
        {
            y = AppTHQindi.frameHeight;
        }
        else if ((anchor & Graphics.VCENTER) != 0)
        {
            y = AppTHQindi.frameHeight >> 1;
        }
        else if ((anchor & Graphics.BASELINE) != 0)
        {
            int baseline;
            // The baseline comes from the font's byte table only when its first byte is 1;
            // otherwise it is 0.
            if (fontRecords[font][0] == 1)
            {
                byte[] fontInfo = fontRecords[font];
                baseline = spriteHeight(fontInfo[7]) + fontInfo[3] + fontInfo[5];
            }
            else
            {
                baseline = 0;
            }
            y = baseline;
        }
        return drawText(font, text, x, y, anchor);
    }

    private static long packRect(int x, int y, int width, int height)
    {
        // Each field takes sixteen bits; packedWidth(long) reads back width and packedHeight(long)
        // reads back height. Example: (10, 20, 100, 50) packs to 0x000A001400640032. Width and
        // height are shifted as int, so keep them below 32768 so the value stays non-negative
        // before widening.
        return (long) x << 48 | (long) y << 32 | width << 16 | height;
    }

    static final int packedWidth(long packed)
    {
        return (int) (packed >> 16) & 0xffff;
    }

    static final int packedHeight(long packed)
    {
        return (int) packed & 0xffff;
    }

    private static final void pushFrame(int x, int y, int width, int height, int offsetX, int offsetY)
    {
        // This order must match the reads in popFrame(). The 72 slots of frameStack hold twelve
        // nested frames, and nothing checks for more.
        frameStack[frameStackTop++] = x;
        frameStack[frameStackTop++] = y;
        frameStack[frameStackTop++] = offsetX;
        frameStack[frameStackTop++] = offsetY;
        frameStack[frameStackTop++] = width;
        AppTHQindi.frameWidth = width;
        frameStack[frameStackTop++] = height;
        AppTHQindi.frameHeight = height;
        screenGraphics.translate(x, y);
        clipRect(screenGraphics, 0, 0, width, height);
        frameOriginX += offsetX;
        frameOriginY += offsetY;
    }

    private static void playMusic(int slot, int unused, int fadeMs)
    {
        if (isSoundOfKind(1, slot))
        {
            queueSoundCommand(2, slot, 100, fadeMs);
        }
    }

    private static void playEffect(int slot, int unused)
    {
        if (isSoundOfKind(0, slot))
        {
            queueSoundCommand(1, slot, 100, 0);
        }
    }

    private static void stopAllSounds()
    {
        queueSoundCommand(7, 63, 0, 0);
    }

    private static void setSoundEnabled(boolean enabled)
    {
        setSoundKindEnabled(enabled, 1);
        // Kind 1 is set first, then kind 0; kind 2 is not changed.
        setSoundKindEnabled(enabled, 0);
    }

    static final boolean isMusicEnabled()
    {
        return soundKindEnabled[1];
    }

    static final boolean isEffectsEnabled()
    {
        return soundKindEnabled[0];
    }

    // Queues a packed sound command
    private static final void queueSoundCommand(int type, int slot, int param, int arg)
    {
        int command = packSoundCommand(type, slot, param, arg);
        // A full queue of 16 drops the command without notice. A zero entry, as left by
        // clearQueuedSoundCommands(count, type, slot), decodes as type 0.
        if (soundQueueLength < 16)
        {
            soundQueue[soundQueueLength++] = command;
        }
    }

    private static final int packSoundCommand(int type, int slot, int param, int arg)
    {
        // The fields are type in bits 31-28, slot in 27-22, param in 21-15 and arg in 14-0, giving
        // slot 0..63, param 0..127 and arg 0..32767. Wider values spill into the next field.
        // Example: packSoundCommand(2, 5, 100, 0) gives 0x21720000.
        return type << 28 | slot << 22 | param << 15 | arg;
    }

    // Clears queued commands matching type and slot (-1 matches any)
    private static final void clearQueuedSoundCommands(int count, int type, int slot)
    {
        for (int index = 0; index < count; index++)
        {
            if ((type == -1 || (soundQueue[index] & 0xf0000000) >> 28 == type)
                    && (slot == -1 || (soundQueue[index] & 0xfc00000) >> 22 == slot))
            {
                soundQueue[index] = 0;
            }
        }
    }

    private static final void haltAllChannels()
    {
        for (int index = 0; index < 19; index++)
        {
            if (soundChannels[index] != null && soundChannels[index].isActive())
            {
                soundChannels[index].fadeOut(0);
            }
        }
        // After every active channel is stopped, the channel count is 0 and kind 1 has no current
        // slot.
        activeChannelCount = 0;
        currentSoundSlots[1] = -1;
    }

    // Executes a play command; returns false if it should be retried later
    private static final boolean executePlayCommand(int command)
    {
        int slot = (command & 0xfc00000) >> 22;
        int param = (command & 0x3f8000) >> 15;
        int arg = command & 0x7fff;
        int type = (command & 0xf0000000) >> 28;
        // Play types are kind + 1: type 1 comes from playEffect(slot, unused) and type 2 from
        // playMusic(slot, unused, fadeMs). Stop types are kind + 4, and stopAllSounds() queues type
        // 7 with slot 63.
        int kind = type - 1;
        if (soundEntries[slot] == null)
        {
            return true;
        }
        if (type == 1)
        {
            // While soundPaused is set, a kind-0 play is dropped by returning true. A play for the
            // current kind-1 or kind-2 slot instead returns false further down and stays pending.
            if (soundPaused)
            {
                return true;
            }
            if (soundChannels[slot] != null && soundChannels[slot].isActive())
            {
                soundChannels[slot].fadeOut(0);
                // Restarting a kind-0 slot that is still playing frees its channel first, so
                // activeChannelCount keeps counting only active channels.
                activeChannelCount--;
            }
        }
        else
        {
            // A slot that is already current for its kind is updated in place with arg and param,
            // and no new channel is taken.
            if (slot == currentSoundSlots[1] || slot == currentSoundSlots[2])
            {
                if (soundPaused)
                {
                    return false;
                }
                SoundChannel player = findPlayingChannel(slot);
                if (player != null)
                {
                    player.fadeTo(arg, param);
                    return true;
                }
                return false;
            }
            for (int index = 0; index < 19; index++)
            {
                if (soundChannels[index] != null && soundChannels[index].isActive() && soundChannels[index].getEntry().slot == slot)
                {
                    findPlayingChannel(slot).fadeTo(arg, param);
                    currentSoundSlots[kind] = slot;
                    return true;
                }
            }
        }
        if (!soundPaused)
        {
            if (soundKindEnabled[kind] && soundLevels[kind] != 0)
            {
                // A new kind-1 or kind-2 sound is dropped when the sound already current for its
                // kind has a currentPriority() higher than this sound's priority.
                if (kind != 0 && currentSoundSlots[kind] != -1 && findPlayingChannel(currentSoundSlots[kind]).currentPriority() > soundEntries[slot].priority)
                {
                    return true;
                }
                if (activeChannelCount >= 2)
                {
                    // Find the weakest playing channel to make room
                    SoundEntry entry = soundEntries[slot];
                    int priority = entry.priority;
                    int channelKind = entry.kind;
                    int victim = -1;
                    int lowest = Integer.MAX_VALUE;
                    for (int index = 0; index < 19; index++)
                    {
                        if (soundChannels[index] != null && soundChannels[index].isActive())
                        {
                            int current = soundChannels[index].currentPriority();
                            int otherKind = soundChannels[index].getEntry().kind;
                            // A kind-0 channel yields at equal priority, and with <= on lowest the
                            // later index wins ties. A channel of another kind yields to a kind-0
                            // sound only at strictly lower priority. It yields to a non-zero kind
                            // at equal priority, and there the first index wins ties.
                            if (otherKind == 0 && current <= priority && current <= lowest
                                    || otherKind != 0 && channelKind == 0 && current < priority && current < lowest
                                    || otherKind != 0 && channelKind != 0 && current <= priority && current < lowest)
                            {
                                victim = index;
                                lowest = current;
                            }
                        }
                    }
                    if (victim != -1)
                    {
                        boolean looping = soundChannels[victim].getEntry().looping;
                        int victimSlot = soundChannels[victim].getEntry().slot;
                        int victimKind = soundChannels[victim].getEntry().kind;
                        int victimLevel = soundChannels[victim].currentLevel;
                        // The stop goes through executeStopCommand(), so every active channel of
                        // the victim's kind on that slot stops, and activeChannelCount drops once
                        // for each.
                        executeStopCommand(packSoundCommand(victimKind + 4, victimSlot, 0, 0));
                        if (looping && victimKind != channelKind)
                        {
                            // Requeue the interrupted loop unless a stop or replay is already pending
                            boolean canResume = true;
                            for (int pending = 0; pending < soundQueueLength; pending++)
                            {
                                int pendingType = (soundQueue[pending] & 0xf0000000) >> 28;
                                int pendingSlot = (soundQueue[pending] & 0xfc00000) >> 22;
                                if (pendingType == 7
                                        || pendingType == victimKind + 4 && (pendingSlot == -1 || pendingSlot == victimSlot)
                                        || pendingType == victimKind + 1 && pendingSlot == victimSlot)
                                {
                                    canResume = false;
                                    break;
                                }
                            }
                            if (canResume)
                            {
                                // The saved currentLevel is carried in the param field of the new
                                // play command.
                                queueSoundCommand(victimKind + 1, victimSlot, victimLevel, 0);
                            }
                        }
                    }
                }
                // activeChannelCount is checked again because no victim may have been found. If the
                // channels are still full, the sound is dropped with true.
                if (activeChannelCount < 2)
                {
                    if (soundChannels[slot].play(arg, param))
                    {
                        activeChannelCount++;
                        if (kind != 0)
                        {
                            currentSoundSlots[kind] = slot;
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }
        }
        // This point is reached when the kind is disabled in soundKindEnabled, its level in
        // soundLevels is 0, or soundPaused is set. Sounds without looping are dropped; sounds with
        // looping return false and stay pending.
        if (!soundEntries[slot].looping)
        {
            return true;
        }
        return false;
    }

    // Executes a stop command for one kind of sound
    private static final void executeStopCommand(int command)
    {
        int slot = (command & 0xfc00000) >> 22;
        int arg = command & 0x7fff;
        int type = (command & 0xf0000000) >> 28;
        int kind = type - 4;
        // Slot 63 matches every slot of this kind. activeChannelCount drops once for each stopped
        // channel.
        for (int index = 0; index < 19; index++)
        {
            if (soundChannels[index] != null && soundChannels[index].isActive() && soundChannels[index].getEntry().kind == kind
                    && (slot == 63 || soundChannels[index].getEntry().slot == slot))
            {
                soundChannels[index].fadeOut(arg);
                activeChannelCount--;
            }
        }
        // currentSoundSlots[kind] is cleared for kinds 1 and 2 even when nothing matched.
        // currentSoundSlots[0] is never tracked.
        if (kind != 0)
        {
            currentSoundSlots[kind] = -1;
        }
    }

    private static boolean isSoundOfKind(int kind, int slot)
    {
        if (soundEntries[slot] == null)
        {
            return false;
        }
        // Only kinds 0, 1 and 2 can match. Any other kind, or a slot with no entry, gives false.
        if (kind == 1 && soundEntries[slot].kind == 1 || kind == 2 && soundEntries[slot].kind == 2
                || kind == 0 && soundEntries[slot].kind == 0)
        {
            return true;
        }
        return false;
    }

    private static final void setSoundLevel(int level, int kind)
    {
        // At the same level nothing changes and soundLevelChanged is left as it is. Moving between
        // two non-zero levels only raises soundLevelChanged[kind], which hasSoundLevelChanged(int)
        // reads.
        if (soundLevels[kind] == level)
        {
            return;
        }
        int previous = soundLevels[kind];
        if (level == 0 && previous != 0)
        {
            setSoundKindEnabled(false, kind);
        }
        else if (level != 0 && previous == 0)
        {
            setSoundKindEnabled(true, kind);
        }
        else
        {
            soundLevelChanged[kind] = true;
        }
        soundLevels[kind] = level;
    }

    static boolean hasSoundLevelChanged(int kind)
    {
        return soundLevelChanged[kind];
    }

    // Reads the sound table from the audio resource once
    private static void readSoundTable()
    {
        // soundTableRead is set even when reading fails. A broken or short resource is never read
        // again, and soundEntries keeps whatever entries were built before the failure.
        if (!soundTableRead)
        {
            try
            {
                InputStream resourceAsStream = application.getClass().getResourceAsStream("/audio");
                DataInputStream stream = new DataInputStream(resourceAsStream);
                stream.skipBytes(3);
                int count = stream.readUnsignedByte();
                // offset tracks the byte position in the resource: the 3 skipped bytes plus the
                // count byte.
                int offset = 4;
                for (int index = 0; index < count; index++)
                {
                    offset++;
                    if (stream.readBoolean())
                    {
                        boolean loops = stream.readBoolean();
                        int unknownByte = stream.readUnsignedByte();
                        int soundKind = stream.readUnsignedByte();
                        int soundPriority = stream.readUnsignedByte();
                        boolean unknownFlag = stream.readBoolean();
                        byte source = stream.readByte();
                        // These are two booleans, three unsigned bytes and one signed byte, so
                        // dataOffset points at the entry's length int.
                        offset += 6;
                        int sourceIndex = source;
                        if (source == -1)
                        {
                            sourceIndex = index;
                        }
                        int dataOffset = offset;
                        // A shared entry reuses the data offset of an earlier entry. A source that
                        // is not yet built leaves soundEntries[sourceIndex] null, and the exception
                        // ends the whole load. An index past 18 ends it the same way.
                        if (sourceIndex != index)
                        {
                            dataOffset = soundEntries[sourceIndex].dataOffset;
                        }
                        soundEntries[index] = new SoundEntry(index, unknownByte, soundKind, soundPriority, loops, unknownFlag, sourceIndex, dataOffset);
                        if (source == -1)
                        {
                            int length = stream.readInt();
                            stream.skipBytes(length);
                            // This adds four bytes for the length int plus the skipped data.
                            offset += length + 4;
                        }
                    }
                }
                stream.close();
            }
            catch (Exception ignored)
            {
            }
            soundTableRead = true;
        }
    }

    // Reads the data block of a sound from the open audio stream
    private static final byte[] readSoundData(SoundEntry entry)
    {
        try
        {
            // loadStreamPosition is the stream's current position, and skipping cannot go backward.
            // Blocks must therefore be read in increasing dataOffset order on one open stream.
            loadStream.skipBytes(entry.dataOffset - loadStreamPosition);
            int length = loadStream.readInt();
            byte[] data = new byte[length];
            readBytes(loadStream, data, 0, length);
            // This leaves loadStreamPosition just past the block: dataOffset, then the 4-byte
            // length, then the data.
            loadStreamPosition = entry.dataOffset + 4 + length;
            return data;
        }
        catch (Exception ignored)
        {
            // Any read failure returns null without updating loadStreamPosition.
            return null;
        }
    }

    private static final boolean isUnloadedGroupMember(int group, int slot)
    {
        // This is true only for a slot in the given dataSlot group whose data is not stored yet.
        if (soundData[slot] == null && soundEntries[slot] != null && soundEntries[slot].dataSlot == group)
        {
            return true;
        }
        return false;
    }

    private static void setSoundData(int slot, Object data)
    {
        soundData[slot] = data;
        if (soundChannels[slot] != null)
        {
            // The old player gets release() before it is replaced. The new player is bound to this
            // slot's soundEntries entry.
            soundChannels[slot].release();
        }
        soundChannels[slot] = new MidiChannel();
        soundChannels[slot].bind(soundEntries[slot]);
    }


    // Loads the object of the current slot and shares it with every later slot linked to it.
    private static boolean loadNextSound() {
        // Handles one slot per call and returns true only after the last slot, once the stream is
        // closed.
        if (loadIndex < 19) {
            boolean enabled = isSoundNeeded(loadIndex);
            boolean missing = soundData[loadIndex] == null && enabled;
            int current = loadIndex;
            boolean shared = false;
            for (int next = current + 1; next < 19; next++) {
                if (isUnloadedGroupMember(current, next)) {
                    shared = true;
                    break;
                }
            }
            if (missing || shared) {
                Object loaded;
                // The stored object is reused unless the slot lacks it, or the slot is shared but
                // was skipped because it is disabled. In those cases it is loaded from
                // soundEntries[loadIndex].
                if (!missing && (!shared || soundData[loadIndex] != null)) {
                    loaded = soundData[loadIndex];
                } else {
                    loaded = readSoundData(soundEntries[loadIndex]);
                }
                if (missing) {
                    setSoundData(loadIndex, loaded);
                }
                if (shared) {
                    for (int next = loadIndex + 1; next < 19; next++) {
                        if (isUnloadedGroupMember(loadIndex, next)) {
                            setSoundData(next, loaded);
                        }
                    }
                }
            }
            if (enabled) {
                loadProgress[1]++;
            }
            loadIndex++;
        }
        if (loadIndex == 19) {
            if (loadStream != null) {
                try {
                    loadStream.close();
                } catch (Exception ignored) {}
                loadStream = null;
            }
            return true;
        }
        return false;
    }


    static final void restartCurrentSound(int channel) {
        // Only channels 1 and 2 are handled, and a slot of -1 in currentSoundSlots means none.
        if (channel != 1 && channel != 2) {
            return;
        }
        int slot;
        if ((slot = currentSoundSlots[channel]) == -1) {
            return;
        }
        SoundEntry entry;
        if ((entry = soundEntries[slot]) == null) {
            return;
        }
        SoundChannel owner;
        if ((owner = findPlayingChannel(slot)) == null) {
            return;
        }
        int level = owner.currentLevel;
        // queueSoundCommand(channel + 4, 63, 0, 0) always comes first;
        // queueSoundCommand(channel + 1, ...) follows only when entry.looping holds.
        queueSoundCommand(channel + 4, 63, 0, 0);
        if (entry.looping) {
            queueSoundCommand(channel + 1, slot, level, 0);
        }
    }


    private static boolean isSoundNeeded(int slot) {
        // A slot is enabled when it has an entry in soundEntries and its mask from
        // tableValue(7, ...) shares a bit with loadMask.
        if (soundEntries[slot] != null && (tableValue(7, slot, 0) & loadMask) != 0) {
            return true;
        }
        return false;
    }


    private static final SoundChannel findPlayingChannel(int slot) {
        // The first match wins; null when none matches.
        for (int index = 0; index < 19; index++) {
            SoundChannel candidate;
            if ((candidate = soundChannels[index]) != null && candidate.getEntry() != null
                    && candidate.getEntry().slot == slot && candidate.isActive()) {
                return candidate;
            }
        }
        return null;
    }


    // Switches a channel on or off, remembering its level while it is off.
    private static final void setSoundKindEnabled(boolean enabled, int channel) {
        // Repeating the current state changes nothing. savedSoundLevels keeps the level while a
        // channel is off, and a saved 0 comes back as 3.
        if (enabled != soundKindEnabled[channel]) {
            soundKindEnabled[channel] = enabled;
            if (enabled) {
                if (savedSoundLevels[channel] != 0) {
                    soundLevels[channel] = savedSoundLevels[channel];
                } else {
                    soundLevels[channel] = 3;
                }
                // Channel 0 only restores its level. The others also call resumeOutput() on each
                // entry whose getEntry().kind is the channel.
                if (channel != 0) {
                    for (int index = 0; index < 19; index++) {
                        if (soundChannels[index] != null && soundChannels[index].getEntry() != null && soundChannels[index].getEntry().kind == channel) {
                            soundChannels[index].resumeOutput();
                            soundLevelChanged[channel] = true;
                        }
                    }
                    return;
                }
            } else {
                savedSoundLevels[channel] = soundLevels[channel];
                soundLevels[channel] = 0;
                if (channel == 0) {
                    // Channel 0 off sends queueSoundCommand(4, 63, 0, 0); channels 1 and 2 go
                    // through their entries instead.
                    queueSoundCommand(4, 63, 0, 0);
                    return;
                }
                for (int index = 0; index < 19; index++) {
                    if (soundChannels[index] != null && soundChannels[index].getEntry() != null && soundChannels[index].getEntry().kind == channel) {
                        soundChannels[index].pauseOutput(false);
                        soundLevelChanged[channel] = false;
                    }
                }
            }
        }
    }


    static final int getSoundLevel(int channel) {
        return soundLevels[channel];
    }


    private static String getString(int id) {
        // Negative ids give null.
        if (id < 0) {
            return null;
        }
        return texts[id];
    }


    private static String getItemLabel(int id) {
        // Ids here are offset by 20 into the same table.
        return texts[id + 20];
    }


    // Builds the table of offsets of the texts in the text resource.
    private static void readTextOffsets() {
        try {
            DataInputStream stream = new DataInputStream(application.getClass().getResourceAsStream("/" + languageCode));
            stream.readUnsignedByte();
            stream.readUnsignedByte();
            stream.readUnsignedByte();
            int count = stream.readUnsignedShort();
            int offset = 5;
            for (int index = 0; index < count; index++) {
                int id = stream.readUnsignedShort();
                offset += 2;
                // textOffsets[id] is the position of the size field just after the id, counted from
                // the start of the resource. The first id sits at 5, after three header bytes and
                // the count, and its size field at 7, so 0 is never a real offset and marks a text
                // the resource lacks.
                textOffsets[id] = offset;
                int size = stream.readUnsignedShort();
                stream.skipBytes(size);
                // The next id follows the size field and its payload. A size of 10 at 7 puts the
                // next id at 19.
                offset += size + 2;
            }
            stream.close();
        } catch (Exception ignored) {
        }
    }


    // Drops the texts outside the current mask and counts those still to be loaded.
    private static int pruneTexts() {
        int pending = 0;
        for (int id = 0; id < 134; id++) {
            if ((tableValue(5, id, 0) & loadMask) != 0) {
                // An offset of 0 means the resource lacks the text, so it is not counted.
                if (texts[id] == null && textOffsets[id] != 0) {
                    pending++;
                }
            } else {
                texts[id] = null;
            }
        }
        return pending;
    }


    private static void openTextStream() {
        if (loadStream == null) {
            loadStream = new DataInputStream(application.getClass().getResourceAsStream("/" + languageCode));
            // loadStreamPosition is the stream position. loadIndex = -1 lets advanceToNextText()
            // step to the first wanted text.
            loadStreamPosition = 0;
            loadIndex = -1;
            advanceToNextText();
        }
    }


    // Reads the next missing text; returns true once all texts are read.
    private static boolean loadNextText() {
        boolean loaded = false;
        while (loadIndex < 134 && !loaded) {
            try {
                loadStream.skipBytes(textOffsets[loadIndex] - loadStreamPosition);
                int size = loadStream.readUnsignedShort();
                if (texts[loadIndex] == null) {
                    // The payload is read with readUTF, so it carries its own 2-byte length inside
                    // the size counted above.
                    texts[loadIndex] = loadStream.readUTF();
                    loadProgress[1]++;
                    loaded = true;
                } else {
                    loadStream.skipBytes(size);
                }
                // loadStreamPosition tracks the stream position: the size field (2 bytes) plus the
                // payload. The next skip is measured from it.
                loadStreamPosition = textOffsets[loadIndex] + 2 + size;
                advanceToNextText();
            } catch (Exception ignored) {}
        }
        if (loadIndex == 134) {
            try {
                loadStream.close();
            } catch (Exception ignored) {}
            loadStream = null;
            return true;
        }
        return false;
    }


    // Checks every text against its size limits and collects the ones that do not fit.
    private static void checkTextSizes() {
        // A second call clears the report instead of checking again.
        if (textCheckReport != null) {
            textCheckReport = null;
            requestRedraw(true);
            return;
        }
        // Every text is loaded by widening the mask to all bits. After the check the mask is
        // restored and the texts reloaded, so only the ones it selects stay.
        int savedMask = loadMask;
        loadMask = -1;
        pruneTexts();
        openTextStream();
        while (!loadNextText()) {}
        StringBuffer buffer = new StringBuffer();
        try {
            DataInputStream stream = new DataInputStream(application.getClass().getResourceAsStream("/$check"));
            // Each record holds a text id, max width, max height, font, alternative font and mode.
            // An id of -1 ends the list.
            for (short textId = stream.readShort(); textId != -1; textId = stream.readShort()) {
                int maxWidth = stream.readUnsignedShort();
                int maxHeight = stream.readUnsignedShort();
                int fontId = stream.readUnsignedByte();
                int altFontId = stream.readUnsignedByte();
                byte mode = stream.readByte();
                boolean wrapped = mode == 1;
                boolean singleLine = mode == 2;
                String text;
                if ((text = getString(textId)) != null) {
                    int result;
                    // Code textCheckMissingGlyph (2) is given when either font has a table starting
                    // with 1 and hasMissingGlyph accepts the text with it.
                    if (fontRecords[fontId][0] == 1 && hasMissingGlyph(text, fontId)) {
                        result = textCheckMissingGlyph;
                    } else if (fontRecords[altFontId][0] == 1 && hasMissingGlyph(text, altFontId)) {
                        result = textCheckMissingGlyph;
                    } else {
                        int fontHeight = lineHeight(fontId);
                        if (wrapped) {
                            // Wrapped texts get textCheckUnbreakable (3) when they cannot be broken
                            // at allowed characters, otherwise textCheckTooLarge (1) when the
                            // wrapped height exceeds maxHeight.
                            result = canWrapAtBreaks(text, maxWidth, altFontId, fontId)
                                    ? wrapText(maxWidth, maxHeight, text, altFontId, fontId) > maxHeight ? textCheckTooLarge : 0
                                    : textCheckUnbreakable;
                        } else if (singleLine) {
                            result = canWrapAtBreaks(text, maxWidth, altFontId, fontId) ? fontHeight > maxHeight ? textCheckTooLarge : 0 : textCheckUnbreakable;
                        } else {
                            int height = fontRecords[fontId][0] == 1 ? spriteHeight(fontRecords[fontId][7]) - fontRecords[fontId][6] : fontHeight;
                            int width = textWidth(fontId, text);
                            // Only in this mode does a limit of 0 mean no limit.
                            result = width > maxWidth && maxWidth > 0 || height > maxHeight && maxHeight > 0 ? textCheckTooLarge : 0;
                        }
                    }
                    // Report entries read "id:code", separated by ", ". An empty report means
                    // every text passed.
                    if (result != 0) {
                        if (buffer.length() != 0) {
                            buffer.append(", ");
                        }
                        buffer.append(textId);
                        buffer.append(':');
                        buffer.append(result);
                    }
                }
            }
            stream.close();
            System.gc();
            try {
                Thread.sleep(50L);
            } catch (Exception ignored) {}
        } catch (Exception ignored) {}
        loadMask = savedMask;
        pruneTexts();
        openTextStream();
        while (!loadNextText()) {}
        textCheckReport = buffer.toString();
    }


    // Draws the report of the text check: red with the failures, green when all texts fit.
    private static void drawTextCheckReport(Graphics graphics, int width, int height) {
        if (textCheckReport != null) {
            if (textCheckReport.length() > 0) {
                graphics.setColor(0xFF0000);
                fillRect(graphics, 0, 0, width, height);
                graphics.setColor(0xFFFFFF);
                int length = textCheckReport.length();
                Font font = graphics.getFont();
                int pos = 0;
                int line = 0;
                int lineHeight = font.getHeight();
                while (pos < length) {
                    int count = length - pos;
                    int lineLength;
                    fit: {
                        int space;
                        if ((space = textCheckReport.indexOf(' ', pos)) >= 0) {
                            // A line grows word by word while it stays narrower than the width.
                            // Each line keeps its trailing space.
                            while (font.substringWidth(textCheckReport, pos, space - pos) < width && space < length) {
                                count = space - pos + 1;
                                if ((space = textCheckReport.indexOf(' ', space + 1)) < 0) {
                                    space = length;
                                    if (font.substringWidth(textCheckReport, pos, space - pos) < width) {
                                        lineLength = length - pos;
                                        break fit;
                                    }
                                }
                            }
                        }
                        // With no space, or a first word already too wide, count still holds the
                        // whole rest, which then goes on one line.
                        lineLength = count;
                    }
                    graphics.drawSubstring(textCheckReport, pos, lineLength, 0, line * lineHeight, 0);
                    pos += lineLength;
                    line++;
                }
                return;
            }
            // An empty report draws a green upper half.
            graphics.setColor(0x00FF00);
            fillRect(graphics, 0, 0, width, height >> 1);
        }
    }


    // Moves to the next text that is inside the current mask and present in the resource.
    private static void advanceToNextText() {
        loadIndex++;
        // Stops at 134 when no wanted text remains.
        while (loadIndex < 134 && ((tableValue(5, loadIndex, 0) & loadMask) == 0 || textOffsets[loadIndex] == 0)) {
            loadIndex++;
        }
    }


    // Whether the text can be broken into lines of the given width only at break characters.
    private static final boolean canWrapAtBreaks(String text, int maxWidth, int altFontId, int fontId) {
        int length = text.length();
        int pos = 0;
        int style = -1;
        int consumed;
        // Each step takes what fits in maxWidth from pos. A step that takes nothing ends the loop
        // with true.
        while (pos < length && (consumed = fitLine(style = lineStyle(style, text, pos, altFontId, fontId), maxWidth, text, pos)) != 0
                && (pos += consumed) < length) {
            char last;
            // Breaks are allowed only after a space, '-', a soft hyphen or '|'.
            if ((last = text.charAt(pos - 1)) != ' ' && last != '-' && last != '\u00ad' && last != '|') {
                return false;
            }
        }
        return true;
    }


    // Replaces \\uXXXX escapes with the characters they stand for.
    private static String unescapeUnicode(String text) {
        StringBuffer buffer = new StringBuffer();
        if (text != null) {
            int index = text.indexOf("\\u");
            int previous = -2;
            int length = text.length();
            // An escape spans six characters (backslash, u, four hex digits), so copying resumes
            // at previous + 6. The digits are trimmed and parsed in base 16. Fewer than four
            // characters after the u throws.
            for (; index < length && index >= 0; index = text.indexOf("\\u", index + 1)) {
                if (index > 0) {
                    buffer.append(text.substring(previous >= 0 ? previous + 6 : 0, index));
                }
                buffer.append(String.valueOf((char) Integer.parseInt(text.substring(index + 2, index + 6).trim(), 16)));
                previous = index;
            }
            if (previous >= 0) {
                buffer.append(text.substring(previous + 6));
            } else if (previous == -2) {
                buffer.append(text);
            }
        }
        return buffer.toString();
    }


    private static int abs(int value) {
        if (value < 0) {
            return -value;
        }
        return value;
    }


    static final int max(int first, int second) {
        if (first > second) {
            return first;
        }
        return second;
    }


    static final int min(int first, int second) {
        if (first < second) {
            return first;
        }
        return second;
    }


    // Clamps the value to the given range.
    private static int clamp(int value, int low, int high) {
        if (value < low) {
            return low;
        }
        if (value > high) {
            return high;
        }
        return value;
    }


    // Integer square root.
    private static int squareRoot(int value) {
        int root = 0;
        // The first trial bit is 2^28, so the root is exact for values below 2^30. For example, 10
        // gives 3, and negative values give 0.
        for (int bit = 268435456; bit != 0; bit >>= 2) {
            int trial = root + bit;
            root >>= 1;
            if (trial <= value) {
                value -= trial;
                root += bit;
            }
        }
        return root;
    }


    // Random number from 0 to bound - 1.
    private static int randomInt(int bound) {
        // bound must be positive; 0 throws ArithmeticException.
        return abs(Clock.randomInt()) % bound;
    }


    // Replaces the placeholder {index} in the buffer with the given text.
    private static void replacePlaceholder(StringBuffer buffer, int index, String replacement) {
        for (int pos = 0; pos < buffer.length(); pos++) {
            if (buffer.charAt(pos) == '{') {
                int number = 0;
                int end = pos + 1;
                while (end < pos + 4 && end < buffer.length()) {
                    int digit;
                    // At most three characters after '{' are read, so indexes have one or two
                    // digits; 77 is '}' minus '0'. For example, "Hi {0}!" with index 0 and "Bob"
                    // gives "Hi Bob!".
                    if ((digit = buffer.charAt(end) - 48) >= 0 && digit < 10) {
                        number = number * 10 + digit;
                        end++;
                        continue;
                    }
                    if (digit == 77 && number == index) {
                        end++;
                        buffer.delete(pos, end);
                        buffer.insert(pos, replacement);
                        // Skips past the inserted text so braces in the replacement are not
                        // replaced again.
                        pos += replacement.length() - 1;
                    }
                    break;
                }
            }
        }
    }


    // Returns the item at the given position of a comma separated list.
    private static String getListItem(String list, int index, char separator) {
        int length = list.length();
        int end;
        for (int start = 0; start < length; start = end + 1) {
            // Splits at commas (44). For example, "a,b,c" with index 1 gives "b", and an index
            // past the end gives null.
            if ((end = list.indexOf(44, start)) == -1) {
                end = length;
            }
            if (index == 0) {
                return list.substring(start, end);
            }
            index--;
        }
        return null;
    }


    // Number of bits set.
    private static int bitCount(int value) {
        int count = 0;
        // Stops after 32 shifts, when the bit moves out of the int.
        for (int bit = 1; bit != 0; bit <<= 1) {
            if ((value & bit) != 0) {
                count++;
            }
        }
        return count;
    }


    private static int directionDeltaX(int directions) {
        // Bit 2 adds 1 and bit 8 subtracts 1, so both set give 0.
        return ((directions & 2) == 0 ? 0 : 1) + ((directions & 8) == 0 ? 0 : -1);
    }


    private static int directionDeltaY(int directions) {
        // Likewise, bit 4 adds 1 and bit 1 subtracts 1.
        return ((directions & 4) == 0 ? 0 : 1) + ((directions & 1) == 0 ? 0 : -1);
    }


    // Packs two ints into one long.
    private static long packVector(int high, int low) {
        // low is masked to 32 bits so its sign does not fill the high half. For example,
        // packVector(1, -1) gives 0x1FFFFFFFF.
        return (long) high << 32 | low & 0xffffffffL;
    }


    // Angle of a packed vector, 512 steps to the full circle.
    private static int vectorAngle(long vector) {
        if (vector == 0L) {
            return 0;
        }
        int x = (int) (vector >> 32);
        int y = (int) vector;
        // Only the half with y >= 0 is computed; negative y mirrors it as 512 - angle.
        int absY = y < 0 ? -y : y;
        int angle;
        if (x >= 0) {
            angle = 64 - arctangent(fixedDivide(x - absY, x + absY));
        } else {
            angle = 192 - arctangent(fixedDivide(x + absY, absY - x));
        }
        if (y < 0) {
            angle = 512 - angle;
        }
        return angle;
    }


    private static int readResourceToBuffer(String path) {
        int read = 0;
        try {
            DataInputStream stream = new DataInputStream(application.getClass().getResourceAsStream(path));
            // Returns the count from one read call into resourceBuffer, or 0 if opening or reading
            // fails.
            read = stream.read(resourceBuffer);
            stream.close();
        } catch (Exception ignored) {}
        return read;
    }


    private static int readBytes(DataInputStream stream, byte[] target, int offset, int length) throws IOException {
        // readFully throws EOFException when the stream ends first.
        stream.readFully(target, offset, length);
        return length;
    }


    private static void drawSprite(Graphics graphics, int sprite, int x, int y) {
        drawSprite(graphics, sprite, x, y, 0);
    }


    private static void drawSprite(Graphics graphics, int sprite, int x, int y, int frame) {
        renderSprite(graphics, sprite, spriteDefinitions[sprite], x, y, frame);
    }


    private static int spriteWidth(int sprite) {
        return spriteDefinitions[sprite][6] & 0xff;
    }


    private static int spriteHeight(int sprite) {
        return spriteDefinitions[sprite][7] & 0xff;
    }


    private static Image getFrameImage(int sprite, int frame) {
        int image = frameImageIndex(sprite, frame);
        return frameImages[image];
    }


    // Reads the sprite, frame and palette tables of the outfits resource.
    private static void loadSprites() {
        try {
            DataInputStream stream = new DataInputStream(application.getClass().getResourceAsStream("/outfits"));
            stream.skipBytes(3);
            frameRecords = new byte[frameImageCount = stream.readUnsignedShort()][];
            imageNeeded = new byte[frameImageCount];
            frameImages = new Image[frameImageCount];
            for (int frame = 0; frame < frameImageCount; frame++) {
                // Bytes 2 to 4 of each frame come from the stream. Bytes 0, 1 and 5 are filled
                // from its sprite's header below.
                byte[] info = new byte[6];
                readBytes(stream, info, 2, 3);
                frameRecords[frame] = info;
            }
            int spriteCount = stream.readUnsignedShort();
            for (int sprite = 0; sprite < spriteCount; sprite++) {
                byte[] header = new byte[9];
                readBytes(stream, header, 0, 9);
                int partCount = stream.readByte() & 0xff;
                byte[] parts = new byte[partCount << 2];
                readBytes(stream, parts, 0, partCount << 2);
                int frameCount = stream.readUnsignedShort();
                byte[] frames = new byte[frameCount << 1];
                readBytes(stream, frames, 0, frameCount << 1);
                // The layout is 9 header bytes, the part count, 4 bytes per part, the frame count
                // as two big-endian bytes, then 2 bytes per frame. For example, 3 parts and 5
                // frames give 10 + 12 + 2 + 10 = 34 bytes.
                byte[] data = new byte[10 + (partCount << 2) + 2 + (frameCount << 1)];
                spriteDefinitions[sprite] = data;
                System.arraycopy(header, 0, data, 0, 9);
                data[9] = (byte) partCount;
                System.arraycopy(parts, 0, data, 10, partCount << 2);
                data[10 + (partCount << 2)] = (byte) (frameCount >> 8);
                data[10 + (partCount << 2) + 1] = (byte) frameCount;
                System.arraycopy(frames, 0, data, 10 + (partCount << 2) + 2, frameCount << 1);
                int count = spriteFrameCount(sprite);
                for (int index = 0; index < count; index++) {
                    int frame = frameImageIndex(sprite, index);
                    frameRecords[frame][0] = header[0];
                    frameRecords[frame][1] = header[1];
                    frameRecords[frame][5] = header[8];
                }
            }
            int paletteCount;
            paletteColors = new byte[paletteCount = stream.readUnsignedShort()][];
            paletteAlphas = new byte[paletteCount][];
            for (int palette = 0; palette < paletteCount; palette++) {
                // Three bytes per colour. paletteAlphas stays null for a palette with no extra block.
                int size = stream.readUnsignedShort() * 3;
                byte[] colors = new byte[size];
                readBytes(stream, colors, 0, size);
                paletteColors[palette] = colors;
                int extraSize;
                if ((extraSize = stream.readUnsignedShort()) > 0) {
                    byte[] extra = new byte[extraSize];
                    readBytes(stream, extra, 0, extraSize);
                    paletteAlphas[palette] = extra;
                }
            }
            stream.close();
        } catch (Exception ignored) {
        }
    }


    private static boolean loadNextImages() {
        boolean loaded = false;
        // Runs until decodeNextImage loads one item or loadIndex reaches frameImageCount. The stream
        // is closed once all frameImageCount items are done.
        while (loadIndex < frameImageCount && !loaded) {
            loaded = decodeNextImage();
        }
        if (loadIndex == frameImageCount) {
            try {
                loadStream.close();
            } catch (Exception ignored) {}
            loadStream = null;
            return true;
        }
        return false;
    }


  private static boolean decodeNextImage ()
  {
    boolean loaded = false ;
    
    try
    {
      if (loadStream == null)
      {
        loadStream = new DataInputStream (application.getClass ().getResourceAsStream ("/images")) ;
        // The stream stays open across calls. The 5 header bytes are skipped only once, on first
        // open.
        loadStream.skipBytes (5) ;
      }
      int index = pixelBlockId (loadIndex) ;
      // When the source index changes from the previous entry, the pixel block of the previous
      // index is skipped if it was never decoded (pixelBlockUnread still true). Otherwise the
      // stream would fall out of step.
      if (loadIndex != 0 && index != pixelBlockId (loadIndex - 1))
      {
        pixelBlockBuffered = false ;
        if (pixelBlockUnread)
        {
          pixelBlockWidth = loadStream.readUnsignedShort () ;
          pixelBlockHeight = loadStream.readUnsignedShort () ;
          int size = pixelBlockWidth * pixelBlockHeight ;
          loadStream.skipBytes (size) ;
        }
        pixelBlockUnread = true ;
      }
      boolean prevLoaded = hasBufferedPixels (index, loadIndex) ;
      if (imageNeeded [loadIndex] == 1 && frameImages [loadIndex] == null)
      {
        pixelBlockUnread = false ;
        byte [] block = frameRecords [loadIndex] ;
        int palette = (block [0] & 0xFF) << 8 | block [1] & 0xFF ;
        int decodeFlags = block [2] & 0xFF ;
        // Entries that share an index with an earlier loaded entry reuse the pixels already in
        // pixelBlock rather than reading them from the stream again.
        if (!prevLoaded)
        {
          pixelBlockWidth = loadStream.readUnsignedShort () ;
          pixelBlockHeight = loadStream.readUnsignedShort () ;
          pixelBlockBuffered = true ;
          pixelBlock = resourceBuffer ;
          readBytes (loadStream, pixelBlock, 0, pixelBlockWidth * pixelBlockHeight) ;
        }
        byte [] colors = paletteColors [palette] ;
        byte [] alphas = paletteAlphas [palette] ;
        Image image = null ;
        // A nonzero byte 5 leaves the slot null, but the entry still counts as loaded.
        if ((block [5] & 0xFF) <= 0)
        {
          boolean rotated = decodePixels (imagePixels, pixelBlock, pixelBlockWidth, pixelBlockHeight, colors, alphas, decodeFlags) ;
          // If the decoder reports a rotation, width and height are swapped for the created image.
          image = Image.createRGBImage (imagePixels, rotated ? pixelBlockHeight : pixelBlockWidth, rotated ? pixelBlockWidth : pixelBlockHeight, true) ;
        }
        ++ loadProgress [1] ;
        frameImages [loadIndex] = image ;
        loaded = true ;
      }
    }
    catch (Exception e)
    {
    }
    // loadIndex advances even when an exception was swallowed. Each call handles exactly one entry.
    ++ loadIndex ;
    return loaded ;
  }


  /**
   * Walks back over consecutive entries with the same index. It is true only if one of them
   * already has an image and pixelBlockBuffered is set.
   */
  private static boolean hasBufferedPixels (int index, int pos)
  {
    return
      pixelBlockBuffered &&
      pos > 0 &&
      index == pixelBlockId (pos - 1) &&
      (
        frameImages [pos - 1] != null
          ? true
          : hasBufferedPixels (index, pos - 1)
      ) ;
  }

  
  private static int pixelBlockId (int frame)
  {
    return (frameRecords [frame] [3] & 0xFF) << 8 | frameRecords [frame] [4] & 0xFF ;
  }

  
  private static int spriteFrameCount (int sprite)
  {
    // Skips the 4-byte frame records whose count is in byte 9. For example, 3 frames give pos 10 +
    // 12 = 22, where a 16-bit count is stored.
    int pos = 10 + ((spriteDefinitions [sprite] [9] & 0xFF) << 2) ;
    return (spriteDefinitions [sprite] [pos] & 0xFF) << 8 | spriteDefinitions [sprite] [pos + 1] & 0xFF ;
  }


  private static int frameImageIndex (int sprite, int frame)
  {
    int pos = 10 + ((spriteDefinitions [sprite] [9] & 0xFF) << 2) ;
    // frame wraps modulo that count, and each entry is 2 bytes. For example, frame = 5 with count 3
    // reads the entry at pos + 2 + 4.
    frame %= ((spriteDefinitions [sprite] [pos] & 0xFF) << 8 | spriteDefinitions [sprite] [pos + 1] & 0xFF) ;
    pos += 2 + (frame << 1) ;
    return (spriteDefinitions [sprite] [pos] & 0xFF) << 8 | spriteDefinitions [sprite] [pos + 1] & 0xFF ;
  }

  
  private static final void renderSprite (Graphics graphics, int sprite, byte [] definition, int xRef, int yRef, int time)
  {
    int x = xRef + definition [4] ;
    int y = yRef + definition [5] ;
    int regionWidth = definition [6] & 0xFF ;
    int regionHeight = definition [7] & 0xFF ;
    int drawAnchor = definition [2] ;
    Image image ;
    int partCount = definition [9] & 0xFF ;
    int shape = definition [8] & 0xFF ;
    int frame = time ;
    int delay ;
    int frameIndex ;
    int transform ;
    
    // A nonzero byte 8 draws a plain shape in a fixed colour instead of an image, and no animation
    // is applied.
    if (shape > 0)
    {
      switch (shape)
      {
      case 1:
        drawFilledShape (15325355, graphics, x, y, regionWidth, regionHeight, frame) ;
      break ;
      case 2:
        drawFilledShape (16777215, graphics, x, y, regionWidth, regionHeight, frame) ;
      break ;
      case 3:
        drawOutlineShape (16777215, graphics, x, y, regionWidth, regionHeight, frame) ;
      break ;
      case 4:
        drawOutlineShape (16777215, graphics, x, y, regionWidth, regionHeight, frame) ;
      break ;
      }
      return ;
    }
    
    // the high bit multiplies the frame delay by 10
    delay =
      (definition [3] & 0x80) != 0
        ? (definition [3] & 127) * 10
        : (definition [3] & 127) ;
    frameIndex = time ;
    transform = 0 ;
    if (partCount > 0)
    {
      // Each frame record is 4 bytes from offset 10: frameIndex, transform, dx, dy. For example,
      // time 250, delay 50 and partCount 3 select frame 5 % 3 = 2, which is at pos 18.
      int pos = 10 + ((frameIndex / delay % partCount) << 2) ;

      transform = definition [pos + 1] ;
      x += definition [pos + 2] ;
      y += definition [pos + 3] ;
      frameIndex = definition [pos + 0] & 0xFF ;
    }

    boolean isSheet = false ;

    image = null ;
    int width = 0, height = 0 ;
    if (definition.length <= 10 + (partCount << 2) + 2 + 3)
    {
      image = getFrameImage (sprite, 0) ;
      width = image.getWidth () ;
      height = image.getHeight () ;
      // An image larger than the region in both orientations is treated as a sheet of region-sized
      // cells.
      isSheet =
        regionWidth != 0 && regionHeight != 0 &&
        (width > regionWidth || height > regionHeight) &&
        (height > regionWidth || width > regionHeight) ;
    }

    if (isSheet)
    {
      int columns ;

      // Bits follow Graphics anchors: 8 RIGHT, 1 HCENTER, 32 BOTTOM, 2 VCENTER. The offset is
      // applied here because the cell is drawn with TOP|LEFT (0x14).
      if ((drawAnchor & Graphics.RIGHT) > 0) x -= regionWidth ;
      else
      if ((drawAnchor & Graphics.HCENTER) > 0) x -= regionWidth >> 1 ;
      if ((drawAnchor & Graphics.BOTTOM) > 0) y -= regionHeight ;
      else
      if ((drawAnchor & Graphics.VCENTER) > 0) y -= regionHeight >> 1 ;

      int sheetWidth = max (regionWidth, image.getWidth ()) ;
      int sheetHeight = image.getHeight () ;
      // For example, width 64 and region 16 give columns 4. frameIndex 6 then takes the cell at
      // x 32, y 16, with y wrapped by the image height.
      columns = sheetWidth / regionWidth ;
      graphics.drawRegion
        (image,
         frameIndex % columns * regionWidth, frameIndex / columns * regionHeight % sheetHeight,
         regionWidth, regionHeight, transform,
         x, y, Graphics.TOP | Graphics.LEFT) ;
    }
    else
    {
      image = getFrameImage (sprite, frameIndex) ;
      if (transform == 0)
      {
        graphics.drawImage (image, x, y, drawAnchor) ;
        return ;
      }
      width = image.getWidth () ;
      height = image.getHeight () ;
      int frameWidth = width ;
      int frameHeight = height ;
      // Centring is turned into LEFT/TOP plus a manual offset. Transforms above 3 (the Sprite
      // rotations by 90 or 270) swap the axes, so the other dimension is halved.
      if ((drawAnchor & Graphics.HCENTER) != 0)
      {
        drawAnchor = (drawAnchor & ~Graphics.HCENTER) | Graphics.LEFT ;
        x -= (transform > 3 ? frameHeight : frameWidth) >> 1 ;
      }
      if ((drawAnchor & Graphics.VCENTER) != 0)
      {
        drawAnchor = (drawAnchor & ~Graphics.VCENTER) | Graphics.TOP ;
        y -= (transform > 3 ? frameWidth : frameHeight) >> 1 ;
      }

      graphics.drawRegion (image, 0, 0, width, height, transform, x, y, drawAnchor) ;
    }
  }


  private static int drawText (int fontIndex, String string, int x, int y, int anchor)
  {
    return drawChars (fontIndex, screenGraphics, string, 0, string.length (), x, y, anchor) ;
  }

  private static int drawChars (int font, Graphics graphics, Object chars, int offset, int length, int x, int y, int anchor)
  {
    byte fontType = fontRecords [font] [0] ;
    boolean useChars = chars instanceof String ;
    
    switch (fontType)
    {
    default:
      return 0 ;
    case 1: // bitmap font
    {
      if (length == 0)
        return 0 ;
      byte [] info = fontRecords [font] ;
      int fontIndex ;
      int charBaseline ;
      int glyphImage ;
      int accentImage ;
      int spaceWidth ;
      int lineHeight ;
      int startPos ;
      int accentOffset ;
      int prevWidth ;
      boolean useAccents ;
      
      fontIndex = font ;
      charBaseline = y + info [3] ;
      glyphImage = info [7] ;
      accentImage = info [9] ;
      spaceWidth = spriteWidth (glyphImage) ;
      lineHeight = bitmapLineHeight (fontIndex) ;
      accentOffset = info [6] ;
      useAccents = info [8] != 0 ;

      if ((anchor & Graphics.RIGHT) > 0) x -= bitmapTextWidth (fontIndex, chars, offset, length) ;
      else
      if ((anchor & Graphics.HCENTER) > 0) x -= (bitmapTextWidth (fontIndex, chars, offset, length) >> 1) ;
      if ((anchor & Graphics.BOTTOM) > 0) charBaseline -= lineHeight ;
      else
      if ((anchor & Graphics.VCENTER) > 0) charBaseline -= lineHeight >> 1 ;
      else
      if ((anchor & Graphics.BASELINE) > 0) charBaseline -= lineHeight - info [4] ;
        
      startPos = x ;
      prevWidth = 0 ;
      for (int i = offset ; i < offset + length ; i ++)
      {
        // The spacing of the previous character is added before the next one is drawn, so the
        // first character starts exactly at x.
        x += prevWidth ;
        char ch = useChars ? ((String) chars).charAt (i) : ((char []) chars) [i] ;
        int code = glyphCode (fontIndex, ch) ;
        
        prevWidth = charSpacing (fontIndex, ch) ;
        
        // A code of -2 means the font has no glyph for the character. A code of -1 draws nothing
        // but still advances.
        if (code == -2)
        {
          // character missing from the font: red placeholder
          graphics.setColor (0xFF0000) ;
          fillRect (graphics, x, charBaseline, spaceWidth, lineHeight) ;
        }
        else
        if (code != -1)
        {
          drawSprite (graphics, glyphImage, x, charBaseline, code) ;
          if (useAccents)
          {
            byte table = fontRecords [fontIndex] [11] ;
            short [] ranges = accentCodeRanges [table] ;
            int pos = findRange (ranges, ch) ;
            int accent =
              pos >= 0
                ? accentCodes [table] [ranges [pos * 3 + 2] + ch - ranges [pos * 3]]
                : -1 ;
            if (accent != -1)
              drawSprite (graphics, accentImage, x, charBaseline + accentOffset, accent) ;
          }
        }

        x += bitmapCharAdvance (fontIndex, ch) ;
          
        // A trailing undrawn character keeps its spacing in the returned width.
        if (code == -1 && i == offset + length - 1)
          x += prevWidth ;
      }
      
      return length == 0 ? 0 : x - startPos ;
    }
    case 0: // System font
    {
      return 0 ;
    }
    }
  }

  
  private static int charAdvance (int font, char ch)
  {
    byte [] info = fontRecords [font] ;
    
    switch (info [0])
    {
    default:
      return 0 ;
    case 1:
      return bitmapCharAdvance (font, ch) ;
    case 0:
      return 0 ;
    }
  }

  private static int textWidth (int fontIndex, Object chars)
  {
    return
      chars instanceof String
        ? textWidth (fontIndex, chars, 0, ((String) chars).length ())
        : textWidth (fontIndex, chars, 0, ((char []) chars).length) ;
  }

  private static int textWidth (int fontIndex, Object chars, int offset, int length)
  {
    byte [] info = fontRecords [fontIndex] ;
    
    switch (info [0])
    {
    default:
      return 0 ;
    case 1:
      return bitmapTextWidth (fontIndex, chars, offset, length) ;
    case 0:
      return 0 ;
    }
  }

  
  static final int lineHeight (int font){
  
		switch (fontRecords [font] [0])
		{
			case 1:
				return bitmapLineHeight(font);
				
			default:
			case 0:
				return 0;
		}
  }

	
  private static boolean hasMissingGlyph (String text, int fontIndex)
  {
    for (int i = 0, len = text.length () ; i < len ; i ++)
    {
      char ch = text.charAt (i) ;
      // Markup characters and 173 (soft hyphen) are never counted as missing.
      if (ch == '{' || ch == '}' || ch == '|' || ch == 173) continue ;
      if (glyphCode (fontIndex, ch) == -2)
        return true ;
    }
    return false ;
  }


  // ranges: (first, last, offset) per range in slots 0..23, then range count, lowest and highest char
  private static final int readRangeSet (int table, byte [] [] values, short [] [] ranges, int pos)
  {
    int count = readShort (resourceBuffer, pos) ;

    pos += 2 ;
    if (count > 0)
    {
      ranges [table] = new short [3 * 8 + 3] ;
      values [table] = new byte [count] ;
      int offset = 0 ;
      int rangeCount = resourceBuffer [pos ++] ;
      for (int i = 0 ; i < rangeCount ; i ++)
      {
        int firstChar = readShort (resourceBuffer, pos) ;
        pos += 2 ;
        int lastChar = readShort (resourceBuffer, pos) ;
        pos += 2 ;
        int span = lastChar - firstChar + 1 ;
        System.arraycopy (resourceBuffer, pos, values [table], offset, span) ;
        pos += span ;

        ranges [table] [i * 3] = (short) firstChar ;
        ranges [table] [i * 3 + 1] = (short) lastChar ;
        ranges [table] [i * 3 + 2] = (short) offset ;
        offset += span ;
      }
      ranges [table] [3 * 8] = (short) rangeCount ;
      // These slots hold the lowest and highest characters, which assumes the ranges are stored in
      // ascending order.
      ranges [table] [3 * 8 + 1] = ranges [table] [0] ;
      ranges [table] [3 * 8 + 2] = ranges [table] [3 * (rangeCount - 1) + 1] ;
    }
    return pos ;
  }

  
  private static void loadFonts ()
  {
    readResourceToBuffer ("/fnt") ;
    
    int pos = 3 ;
    pos ++ ;
    byte tableCount = resourceBuffer [3] ;
    glyphCodeRanges = new short [tableCount] [] ;
    glyphCodes = new byte [tableCount] [] ;
    accentCodeRanges = new short [tableCount] [] ;
    accentCodes = new byte [tableCount] [] ;
    for (int table = 0 ; table < tableCount ; table ++)
    {
      pos += 2 ;
      pos = readRangeSet (table, glyphCodes, glyphCodeRanges, pos) ;
      pos = readRangeSet (table, accentCodes, accentCodeRanges, pos) ;
      for (int layer = 0 ; layer < languageCount ; layer ++)
      {
        int entries = resourceBuffer [pos] ;
        pos ++ ;
        for (int entry = 0 ; entry < entries ; entry ++)
        {
          // Only layer languageIndex is decoded. Each entry is 4 bytes: a 16-bit char, then the
          // glyph code and the accent code.
          if
          (
            layer == languageIndex
          )
          {
            char ch = (char) (resourceBuffer [pos] << 8 | resourceBuffer [pos + 1] & 0xFF) ;
            pos += 2 ;
            byte code = resourceBuffer [pos] ;
            pos ++ ;
            byte accent = resourceBuffer [pos] ;
            pos ++ ;
            int range ;
            range = findRange (glyphCodeRanges [table], ch) ;
            glyphCodes [table] [glyphCodeRanges [table] [range * 3 + 2] + ch - glyphCodeRanges [table] [range * 3]] = code ;
            range = findRange (accentCodeRanges [table], ch) ;
            accentCodes [table] [accentCodeRanges [table] [range * 3 + 2] + ch - accentCodeRanges [table] [range * 3]] = accent ;
          }
          else
            pos += 4 ;
        }
      }
    }
    byte fontCount = resourceBuffer [pos ++] ;
    advanceRanges = new short [fontCount] [] ;
    advanceWidths = new byte [fontCount] [] ;
    for (int i = 0 ; i < fontCount ; i ++)
    {
      pos += 2 ;
      short size = readShort (resourceBuffer, pos) ;
      pos += 2 ;
      fontRecords [i] = new byte [size] ;
      System.arraycopy (resourceBuffer, pos, fontRecords [i], 0, size) ;
      pos += size ;
      
      if
      (
        fontRecords [i] [0] == 1 &&
        fontRecords [i] [10] == 1
      )
        pos = readRangeSet (i, advanceWidths, advanceRanges, pos) ;
    }
    
    for (int i = 0 ; i < 2 ; i ++)
    {
      int style ;
      
      if (fontRecords [i] [0] != 0)
        continue ;
      style = fontRecords [i] [1] ;
      // Font.getFont takes face (0x60), style (0x07) and size (0x18) bits. Only the first two
      // fonts, and only those of type 0, get a system Font.
      systemFonts [i] = Font.getFont (style & 0x60, style & 0x07, style & 0x18) ;
    }
  }


  private static int findRange (short [] ranges, char ch)
  {
    // The range count is in slot 24. It returns -1 when no range contains ch.
    for (int i = 0, rangeCount = ranges [8 * 3] ; i < rangeCount ; i ++)
    {
      int pos = i * 3 ;
      if (ch >= ranges [pos] && ch <= ranges [pos + 1])
        return i ;
    }
    return -1 ;
  }

  private static final int glyphCode (int font, char ch)
  {
    byte [] info ;
    short [] codeRanges ;
    int pos ;
    
    info = fontRecords [font] ;
    codeRanges = glyphCodeRanges [info [11]] ;
    if ((pos = findRange (codeRanges, ch)) >= 0)
      return glyphCodes [info [11]] [codeRanges [pos * 3 + 2] + ch - codeRanges [pos * 3]] ;
    return -1 ;
  }

  private static final int bitmapCharAdvance (int font, char ch)
  {
    byte [] info = fontRecords [font] ;
    short [] codeRanges = glyphCodeRanges [info [11]] ;
    short [] ranges = advanceRanges [font] ;
    int pos ;
    
    // Characters outside the overall lowest..highest span advance by 0.
    if (ch >= codeRanges [8 * 3 + 1] && ch <= codeRanges [8 * 3 + 2])
      return
        info [10] != 0 && (pos = findRange (ranges, ch)) >= 0
          ? advanceWidths [font] [ranges [pos * 3 + 2] + ch - ranges [pos * 3]] - info [1] + spriteWidth (info [7])
          : spriteWidth (info [7]) ;
    return 0 ;
  }

  private static final int charSpacing (int font, char ch)
  {
    byte [] info = fontRecords [font] ;
    short [] ranges = glyphCodeRanges [info [11]] ;

    if (ch >= ranges [8 * 3 + 1] && ch <= ranges [8 * 3 + 2])
      return info [1] - spriteWidth (info [7]) ;
    // Outside the span, a negative byte 2 falls back to the glyph width.
    return info [2] < 0 ? spriteWidth (info [7]) : (int) info [2] ;
  }

  private static final int bitmapTextWidth (int fontIndex, Object chars, int offset, int length)
  {
    int width = 0 ;
    char [] charArray = null ;
    String string = null ;
    
    char ch ;
    
    if (length == 0) return 0 ;
    if (chars instanceof String)
      string = (String) chars ;
    else
      charArray = (char []) chars ;
    
    int i ;
    
    // Measures from the end. The last measured character adds only its advance, and each one
    // before it also adds its spacing. '|' adds nothing, and a {...} block is skipped entirely.
    i = length - 1 ;
    {
      // last measured character; the ones before it also add their spacing
      int lastMeasured = -1 ;
      
      while (i >= 0)
      {
        int charWidth = 0 ;
        ch = string != null
          ? string.charAt (offset + i)
          : charArray [offset + i] ;
        switch (ch)
        {
        default:
        {
          if (lastMeasured == -1)
            lastMeasured = i ;
          charWidth = bitmapCharAdvance (fontIndex, ch) ;
          if (i < lastMeasured)
            charWidth += charSpacing (fontIndex, ch) ;
          width += charWidth ;
        }
        break ;
        
        case '}':
          // skip back over the {...} block
          do i -- ;
          while (
            (string != null
              ? string.charAt (offset + i)
              : charArray [offset + i]) != '{' &&
              i >= 0
          ) ;
        break ;
        case '|':
        break ;
        }
        i -- ;
      }
    }
    
    return width ;
  }

  private static final int bitmapLineHeight (int font)
  {
    byte [] info = fontRecords [font] ;
    return (info [3] + info [4]) + spriteHeight (info [7]) ;
  }

  
  /**
   * Moves fontTestIndex to the next of the first two bitmap fonts whose glyph and accent images
   * both exist, and collects every drawable character into fontTestCharacters. After the last
   * font, fontTestIndex returns to -1 and fontTestCharacters becomes null.
   */
  private static void nextFontTest ()
  {
    for (++ fontTestIndex ; ; ++ fontTestIndex)
    {
      if (fontTestIndex >= 2)
      {
        fontTestIndex = -1 ;
        fontTestCharacters = null ;
        requestRedraw (true) ;
        break ;
      }      
      if
      (
        fontRecords [fontTestIndex] [0] == 1 &&
        getFrameImage (fontRecords [fontTestIndex] [7], 0) != null &&
        getFrameImage (fontRecords [fontTestIndex] [9], 0) != null
      )
      {
        short [] ranges = glyphCodeRanges [fontRecords [fontTestIndex] [11]] ;
        StringBuffer buffer = new StringBuffer () ;
        for (int i = 0 ; i < ranges [8 * 3] ; i ++)
        {
          for (int ch = ranges [i * 3] ; ch <= ranges [i * 3 + 1] ; ch ++)
          {
            int code = -1 ;
            if ((code = glyphCode (fontTestIndex, (char) ch)) != -1 && code != -2)
              buffer.append ((char) ch) ;
          }
        }
        fontTestCharacters = buffer.toString () ;
        break ;
      }
    }
  }


  /**
   * Checks are tried in this order, and the first true one wins: 1, 4, 8, 2.
   */
  static final int readDirection ()
  {
    if (isUpHeld (false)) return 1 ;
    else
    if (isDownHeld (false)) return 4 ;
    else
    if (isLeftHeld (false)) return 8 ;
    else
    if (isRightHeld (false)) return 2 ;
    return 0 ;
  }

  
  /**
   * A keyCode of 0 or more tests that bit of heldKeys, and a negative keyCode tests bit -keyCode
   * of heldNegativeKeys. For example, keyCode 3 tests mask 8.
   */
  private static boolean isKeyHeld (int keyCode)
  {
    return
      keyCode >= 0
        ? (heldKeys & (1L << keyCode)) > 0
        : (heldNegativeKeys & (1L << -keyCode)) > 0 ;
  }


	private static boolean isActionHeld(int action) {
		if ((heldGameActions & (1L << action)) > 0L) {
			return true;
		}
		return false;
	}


	private static void clearAction(int action) {
		heldGameActions &= ~(1L << action);
	}


	private static void clearHeldKeys() {
		heldKeys = 0L;
		heldNegativeKeys = 0L;
	}


	static final int newKeyPressTime(int lastPressTime, int unused) {
		int now = appClock.time();
		int pressTime = keyPressTime;
		int releaseTime = keyReleaseTime;
		if (lastPressTime == pressTime && (pressTime < releaseTime || now - pressTime < 800))
			return -pressTime;
		return pressTime;
	}


	static final void onKeyPressed(int keyCode) {
		synchronized (gameLock) {
			keyPressTick = tickCounter;
			// Returns after keyPressTick is updated, so a zero code still marks a press for onKeyReleased.
			if (keyCode == 0)
				return;
			keyPressTime = appClock.time();
			if (keyCode >= 0 && keyCode <= 63) {
				heldKeys |= 1L << keyCode;
				releasedKeys &= ~(1L << keyCode);
			} else if (keyCode < 0 && keyCode >= -63) {
				heldNegativeKeys |= 1L << -keyCode;
				releasedNegativeKeys &= ~(1L << -keyCode);
			}
			boolean handled;
			if (isPaused()) {
				if (keyCode == -6) { // LSK
					resumeFromPausePanel();
				}
				handled = true;
			} else if (keyCode == -6) { // LSK
				handled = activateSoftKey(0) ? true : activateSoftKey(5);
			} else if (keyCode == -7) { // RSK
				handled = activateSoftKey(1) ? true : activateSoftKey(3);
			} else if (keyCode == 0) {
				handled = activateSoftKey(3);
			} else {
				handled = false;
			}
			if (handled) {
				return;
			}
			int gameAction;
			// Action 8 from the canvas is dropped, so only keys accepted by isFireKey produce action 8.
			if ((gameAction = getGameAction(keyCode)) == Canvas.FIRE)
				gameAction = 0;
			if (isFireKey(keyCode))
				gameAction = 8;
			if (gameAction != 0) {
				heldGameActions |= 1L << gameAction;
				releasedActions &= ~(1L << gameAction);
			}

			if (keyCode == 42) {
				typedCode = 0;
			} else if (keyCode == 35) {
				if (cheatsEnabled) {
					boolean cheat = true;
					switch (typedCode) {
					case 30310:
						pendingEvent = 69;
						break;
					case 17219:
						pendingEvent = 71;
						break;
					case 29303:
						if (application.inStage) {
							application.markStageDone(application.lastDoorUsed());
							earnedHudIcon = application.lastDoorUsed();
						}
						pendingEvent = 70;
						break;
					case 13921:
					case 13922:
					case 13923:
					case 13924:
						// Passes the low hex digit of typedCode, 1 to 4.
						application.setLastDoor(typedCode & 0x0f);
						break;
					case 18022:
						application.invincible = !application.invincible;
						break;
					case 10018:
						application.visitedStagesMask = 65535;
						break;
					case 18035:
						application.redEffects = !application.redEffects;
						// falls through: this code is not counted as a cheat
					default:
						cheat = false;
						break;
					}
					// Once set, cheatsUsed stays set, and it is saved with the record.
					cheatsUsed |= cheat;
				}
				if (typedCode == 2168) {
					if (testMemoryBlock == null) {
						testMemoryBlock = new byte[2048];
					} else {
						testMemoryBlock = null;
					}
					testOverlayTime = appClock.time();
				}
				if (typedCode == 1927 && languageCode != null)
					checkTextSizes();
				if (typedCode == 872)
					nextFontTest();
				typedCode = -1;
			} else if (keyCode >= 48 && keyCode <= 57)
				typedCode = (typedCode <<= 4) | keyCode - 48;
			if (firePendingEvent())
				return;
			if (gameAction != 0 && ((gameAction == 8 && followSlot(5)) || (gameAction == -8 && followSlot(4)) || activateItem(-gameAction))) {
				return;
			}
			activateItem(63);
		}
	}


	static final void onKeyReleased(int keyCode) {
		synchronized (gameLock) {
			if (keyCode == 0)
				return;
			keyReleaseTime = appClock.time();
			int gameAction;
			// keyPressTick holds tickCounter from the last press. If tickCounter has moved on, the
			// held bit is cleared at once. Otherwise the held bit stays and the released bit is
			// set, so a press and release between two tickCounter updates still shows as pressed.
			if (tickCounter > keyPressTick) {
				if (keyCode >= 0 && keyCode <= 63) {
					heldKeys &= ~(1L << keyCode);
				} else if (keyCode < 0 && keyCode >= -63) {
					heldNegativeKeys &= ~(1L << -keyCode);
				}
			} else {
				if (keyCode >= 0 && keyCode <= 63) {
					releasedKeys |= 1L << keyCode;
				} else if (keyCode < 0 && keyCode >= -63) {
					releasedNegativeKeys |= 1L << -keyCode;
				}
			}
			if ((gameAction = getGameAction(keyCode)) == Canvas.FIRE)
				gameAction = 0;
			if (isFireKey(keyCode))
				gameAction = 8;
			if (gameAction != 0) {
				if (tickCounter > keyPressTick) {
					heldGameActions &= ~(1L << gameAction);
				} else {
					releasedActions |= 1L << gameAction;
				}
			}
		}
	}


	private static int getGameAction(int keyCode) {
		int action;

		if (keyCode == 0) {
			return 8;
		}

		switch (keyCode) {
		case -6: // SoftKey 1 (Left)
			action = 0;
			break;

		case -7: // SoftKey 2 (Right)
			action = 0;
			break;

		default:
			action = gameCanvas.getGameAction(keyCode);
			break;
		}

		return action;
	}

	
	private static void loadRecord(String name) {
		try {
			RecordStore store;
			if ((store = RecordStore.openRecordStore(name, false)) == null) {
				application.applyStoreDefaults(name);
				return;
			}
			if (store.getNumRecords() == 0) {
				store.closeRecordStore();
				application.applyStoreDefaults(name);
				return;
			}
			store.getRecord(1, resourceBuffer, 0);
			byte[] data = resourceBuffer;
			int pos = 0;
			// The layout must match saveRecord(String): flag, soundLevels[1], soundLevels[0],
			// cheatsUsed, then when the flag is set visitedStagesMask(4), chapter(1),
			// chapterProgress(2), storyTime(4), bestStoryTime(4), chapterBonusTaken,
			// savedFacingRight and 16 four-byte stageCollectibleRecords values, 85 bytes after the
			// header. A missing, empty or unreadable store falls back to
			// application.applyStoreDefaults(name).
			if (name.equals("indila")) {
				languageIndex = data[pos++];
			} else {
				application.hasSavedGame = readBoolean(data, pos++);
				setSoundLevel(data[pos++], 1);
				setSoundLevel(data[pos++], 0);
				cheatsUsed = readBoolean(data, pos++);
				application.rememberVolumeLevels();
				if (application.hasSavedGame) {
					application.visitedStagesMask = readInt(data, pos);
					pos += 4;
					// A single signed byte, so saved values above 127 come back negative.
					application.chapter = data[pos++];
					// A sign-extended short, so only -32768..32767 round-trips.
					application.chapterProgress = readShort(data, pos);
					pos += 2;
					application.storyTime = readInt(data, pos);
					pos += 4;
					application.bestStoryTime = readInt(data, pos);
					pos += 4;
					chapterBonusTaken = readBoolean(data, pos++);
					savedFacingRight = readBoolean(data, pos++);
					for (int i = 0; i < 16; i++) {
						application.stageCollectibleRecords[i] = readInt(data, pos);
						pos += 4;
					}
				} else {
					application.resetProgress(false, true);
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			application.applyStoreDefaults(name);
		}
	}

	
	private static void saveRecord(String name) {
		try {
			byte[] data = resourceBuffer;
			int pos = 0;
			if (name.equals("indila")) {
				data[pos++] = (byte) languageIndex;
			} else {
				pos = writeBoolean(data, pos, application.hasSavedGame);
				pos = writeByte(data, pos, soundLevels[1]);
				pos = writeByte(data, pos, soundLevels[0]);
				pos = writeBoolean(data, pos, cheatsUsed);
				if (application.hasSavedGame) {
					pos = writeInt(data, pos, application.visitedStagesMask);
					pos = writeByte(data, pos, application.chapter);
					data[pos++] = (byte) (application.chapterProgress >> 8);
					data[pos++] = (byte) application.chapterProgress;
					pos = writeInt(data, pos, application.storyTime);
					pos = writeInt(data, pos, application.bestStoryTime);
					// hubBonusTaken makes chapterBonusTaken permanently true in the saved data.
					if (hubBonusTaken) {
						chapterBonusTaken = true;
					}
					pos = writeBoolean(data, pos, chapterBonusTaken);
					pos = writeBoolean(data, pos, savedFacingRight);
					for (int i = 0; i < 16; i++) {
						pos = writeInt(data, pos, application.stageCollectibleRecords[i]);
					}
				}
			}
			RecordStore store;
			if ((store = RecordStore.openRecordStore(name, true)).getNumRecords() == 0) {
				store.addRecord(resourceBuffer, 0, pos);
			} else {
				store.setRecord(1, resourceBuffer, 0, pos);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			
		}
	}


	private static boolean readBoolean(byte[] data, int pos) {
		if (data[pos] != 0) {
			return true;
		}
		return false;
	}


	private static int readInt(byte[] data, int pos) {
		return (data[pos] << 24) | ((data[pos + 1] & 0xFF) << 16) | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
	}


	private static short readShort(byte[] data, int pos) {
		return (short) ((data[pos] << 8) | (data[pos + 1] & 0xFF));
	}


	private static int writeBoolean(byte[] data, int pos, boolean flag) {
		data[pos++] = (byte) (flag ? 1 : 0);
		return pos;
	}


	private static int writeByte(byte[] data, int pos, int value) {
		data[pos++] = (byte) value;
		return pos;
	}


	private static int writeInt(byte[] data, int pos, int value) {
		data[pos++] = (byte) (value >> 24);
		data[pos++] = (byte) (value >> 16);
		data[pos++] = (byte) (value >> 8);
		data[pos++] = (byte) value;
		return pos;
	}


	private static int tableValue(int table, int row, int column) {
		// Row-major lookup: tableColumnCounts holds the column count of each table.
		return tableValues[table][row * tableColumnCounts[table] + column];
	}


	private static void loadTables() {
		readResourceToBuffer("/db");
		int pos = 3;
		// Table and column counts are signed bytes, so a count above 127 becomes negative and the
		// array allocation fails.
		int tableCount = resourceBuffer[pos++];
		tableValues = new int[tableCount][];
		tableColumnCounts = new int[tableCount];
		for (int table = 0; table < tableCount; table++) {
			int columnCount = resourceBuffer[pos++];
			byte[] byteWidths = new byte[columnCount];
			for (int i = 0; i < columnCount; i++) {
				byteWidths[i] = resourceBuffer[pos++];
			}
			// Row count is an unsigned big-endian 16-bit value, and values are stored row-major.
			int rows = ((resourceBuffer[pos++] & 0xFF) << 8) | (resourceBuffer[pos++] & 0xFF);
			int[] values = new int[rows * columnCount];
			int valueIndex = 0;
			for (int row = 0; row < rows; row++) {
				for (int i = 0; i < columnCount; i++) {
					int value = 0;
					// the first byte keeps its sign, the following ones are unsigned
					for (int byteIndex = 0; byteIndex < byteWidths[i]; byteIndex++) {
						value <<= 8;
						int byteValue = resourceBuffer[pos++];
						if (byteIndex > 0) {
							byteValue &= 0xff;
						}
						value |= byteValue;
					}
					values[valueIndex++] = value;
				}
			}
			tableValues[table] = values;
			tableColumnCounts[table] = columnCount;
		}
	}


	/**
	 * 12-bit fixed point, 4096 = 1.0. For example fixedMultiply(8192, 6144) = 12288, which is 2 × 1.5 = 3.
	 */
	private static int fixedMultiply(int first, int second) {
		return (int) (((long) first * second) >> 12);
	}


	/**
	 * Throws ArithmeticException when divisor is 0.
	 */
	private static int fixedDivide(int dividend, int divisor) {
		return (int) (((long) dividend << 12) / divisor);
	}


	// square root in 12-bit fixed point
	private static int fixedSquareRoot(int value) {
		long root = 0;
		long remainder = ((long) value) << 12;
		long bit = 1 << 10;
		bit <<= 32;
		while (bit != 0) {
			long candidate = root + bit;
			root >>= 1;
			if (candidate <= remainder) {
				remainder -= candidate;
				root += bit;
			}
			bit >>= 2;
		}
		return (int) root;
	}


	// cubic polynomial approximation in 12-bit fixed point
	private static int arctangent(int ratio) {
		return -((65519 * (ratio * (ratio * ratio >> 12) >> 12) >> 12) - (ratio * 327664 >> 12)) >> 12;
	}


	private static Image loadPngImage(String resource) {
		try {
			Image img = Image.createImage(resource);
			return img;
		} catch (Exception e) {
			return null;
		}
	}


	private static final boolean decodePixels(int[] pixels, byte[] data, int width, int height, byte[] palette, byte[] alphaTable, int flags) {
		boolean isTransposed;
		int alphaCount = 0;
		// The first four bytes give how many indices have an explicit alpha, and those alphas
		// start at offset 8. Index 0 is transparent unless the table covers it.
		if (alphaTable != null) {
			alphaCount = (alphaTable[0] & 0xFF) << 24 | (alphaTable[1] & 0xFF) << 16 | (alphaTable[2] & 0xFF) << 8
					| alphaTable[3] & 0xFF;
		}
		// Only the loop bounds swap. pixels is still filled in source order.
		isTransposed = (flags & 3) == 1 || (flags & 3) == 3;
		int rowStride = isTransposed ? height : width;
		int rowCount = isTransposed ? width : height;
		for (int row = 0; row < rowCount; row++) {
			for (int col = 0; col < rowStride; col++) {
				int colorIndex = data[row * rowStride + col] & 0xFF;
				int alpha;
				if (colorIndex < alphaCount) {
					alpha = (alphaTable[colorIndex + 8] & 0xFF) << 24;
				} else if (colorIndex == 0) {
					alpha = 0;
				} else {
					alpha = 0xFF000000;
				}
				pixels[row * rowStride + col] = alpha | (palette[colorIndex * 3] & 0xFF) << 16 | (palette[colorIndex * 3 + 1] & 0xFF) << 8
						| palette[colorIndex * 3 + 2] & 0xFF;
			}
		}
		return isTransposed;
	}


	/**
	 * offset, x and y are not used. Pixels are always read from (0,0) into the array from index 0.
	 */
	private static void readImagePixels(Image image, int[] pixels, int offset, int scanLength, int x, int y, int width, int height) {
		Graphics graphics = image.getGraphics();
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
		// 8888: ARGB int format
		directGraphics.getPixels(pixels, 0, scanLength, 0, 0, width, height, 8888);
	}


	private static void setArgbColor(Graphics graphics, int argb) {
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
		directGraphics.setARGBColor(argb);
	}

	
	private static void confirmLanguage(int language) {
		// The first selection only stores the choice. Later ones also call loadFonts() and
		// readTextOffsets() and drop the 134 cached strings.
		boolean initial = languageCode == null;
		selectLanguage(language);
		saveRecord("indila");
		if (!initial) {
			loadFonts();
			readTextOffsets();
			for (int i = 0; i < 134; i++) {
				texts[i] = null;
			}
			System.gc();
		}
	}

	
	private static String languageName(int language) {
		String code = getListItem(languageCodes, language, ',');
		String locales = "en,pl,cs,tr,ru";
		String names = "English,Polski,Čeština,Türkçe,Русский";
		return getListItem(names, indexInList(locales, code), ',');
	}


	private static int indexInList(String list, String item) {
		int count = countListEntries(list);
		for (int i = 0; i < count; i++) {
			String current = getListItem(list, i, ',');
			if (current.equals(item)) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Counts commas not at index 0, plus one, so "en,pl,cs,tr,ru" gives 5.
	 */
	private static int countListEntries(String list) {
		int count = 0;
		int pos = -1;
		do {
			pos = list.indexOf(",", pos + 1);
			if (pos != 0) {
				count++;
			}
		} while (pos != -1);
		return count;
	}


	/**
	 * Wraps by one step only: -1 becomes languageCount - 1, and languageCount becomes 0.
	 */
	private static void selectLanguage(int language) {
		if (language < 0) {
			language = languageCount - 1;
		}
		if (language >= languageCount) {
			language = 0;
		}
		languageIndex = language;
		languageCode = getListItem(languageCodes, languageIndex, ',');
	}


	private static void saveClip(Graphics graphics) {
		savedClipX = graphics.getClipX();
		savedClipY = graphics.getClipY();
		savedClipWidth = graphics.getClipWidth();
		savedClipHeight = graphics.getClipHeight();
	}


	private static void restoreClip(Graphics graphics) {
		setClip(graphics, savedClipX, savedClipY, savedClipWidth, savedClipHeight);
	}


	private static void setClip(Graphics graphics, int x, int y, int width, int height) {
		graphics.setClip(x, y, width, height);
	}


	private static void clipRect(Graphics graphics, int x, int y, int width, int height) {
		graphics.clipRect(x, y, width, height);
	}


	private static void drawLine(Graphics graphics, int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}


	private static void drawRect(Graphics graphics, int x, int y, int width, int height) {
		graphics.drawRect(x, y, width, height);
	}


	private static void fillRect(Graphics graphics, int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}


	private static void drawEllipse(Graphics graphics, int x, int y, int width, int height) {
		graphics.drawArc(x, y, width, height, 0, 360);
	}


	private static void fillEllipse(Graphics graphics, int x, int y, int width, int height) {
		graphics.fillArc(x, y, width, height, 0, 360);
	}


	private static void drawHorizontalLine(Graphics graphics, int x, int y, int length) {
		graphics.drawLine(0, y, length, y);
	}


	private static int packRgb(int red, int green, int blue) {
		return (red << 16) | (green << 8) | blue;
	}

	
	/**
	 * Red and blue are blended in one int, with green blended separately. alpha runs 0..256: 0
	 * gives from, and blendColors(0, 0xFFFFFF, 128) = 0x7F7F7F.
	 */
	private static int blendColors(int from, int to, int alpha) {
		return ((from & 0xff00ff) + (((to & 0xff00ff) - (from & 0xff00ff)) * alpha >> 8)) & 0xff00ff | ((from & 0x00ff00) + (((to & 0x00ff00) - (from & 0x00ff00)) * alpha >> 8)) & 0x00ff00;
	}


	// scales by a fixed factor of 255; the second argument is not used
	private static int scaleColor(int color, int alpha) {
		return ((color & 0xff00ff) * 255 & ~0xff00ff | (color & 0x00ff00) * 255 & 0xff0000) >>> 8;
	}


	/**
	 * The low bit of each channel is dropped so sums cannot carry into the next channel, and a
	 * carry out of a channel fills that channel with 0xFF.
	 */
	private static int addColors(int first, int second) {
		int sum = (first & 0xfefefe) + (second & 0xfefefe);
		int spill = sum & 0x01010100;
		return sum | (spill - (spill >> 8));
	}


	private static TextBox currentTextBox() {
		int packed;
		// The low byte must be 1. Bits 8 to 15 then index textBoxes.
		if (((packed = tableValue(0, currentScreen, 2)) & 0xff) != 1)
			return null;
		return textBoxes[(packed >> 8) & 0xff];
	}


	private static void setupTextBox(TextBox box, int index, long bounds, int mode, int type, int exposedItem) {
		box.setBounds(bounds, 1, 0, exposedItem);
		textBoxes[index] = box;
	}


     private static void drawWrappedText(Graphics graphics, int unused, int y, int width,
          int height, String text, int headerStyle, int bodyStyle, int anchor) {
      int xOffset = 0;
      boolean hasSoftHyphens = hasSoftHyphen(text);
      int total = wrapText(width, height, text, headerStyle, bodyStyle);
      int start = 0;
      int style = -1;
      for (int line = 0; line < 20; line++) {
         short length = wrappedLineLengths[line];
         if (length < 0) break;
         style = lineStyle(style, text, start, headerStyle, bodyStyle);
         int lineHeight = lineHeight(style);
         if (line == 0) {
            if ((anchor & Graphics.VCENTER) != 0)
               y += (height >> 1) - (total >> 1) + (lineHeight >> 1);
            else if ((anchor & Graphics.BOTTOM) != 0)
               y += height - total + lineHeight;
         }
         drawTextLine(graphics, style, text, start, length, -1, xOffset, y, anchor, hasSoftHyphens, width);
         y += lineHeight;
         start += length;
      }
   }


   // Splits the text into at most 20 lines (stored in wrappedLineLengths) and returns their
   // total height, or height + 1 when the text does not fit.
   private static int wrapText(int width, int height, String text, int headerStyle, int bodyStyle) {
      int total = 0;
      int pos = 0;
      int line = 0;
      int style = -1;
      int length = text.length();
      while (line < 20 && pos < length && total < height) {
         style = lineStyle(style, text, pos, headerStyle, bodyStyle);
         int lineHeight = lineHeight(style);
         wrappedLineLengths[line] = (short) fitLine(style, width, text, pos);
         total += lineHeight;
         pos += wrappedLineLengths[line];
         line++;
      }
      if (line >= 20) return height + 1;
      for (/**/; line < 20; line++) {
         wrappedLineLengths[line] = -1;
      }
      return total;
   }


   // Returns the number of characters from start that fit on one line of the given width.
   static final int fitLine(int style, int maxWidth, String text, int start) {
      int length;
      if ((length = text.length()) < 1 || start >= length) {
         return 0;
      }
      int lastBreak = -1;
      boolean forcedBreak = false;
      int pos = start;
      int spacing = 0;
      int width = 0;
      findAlignment(text, start - 2);
      if ('i' == lineAlignment) {
         width = 24;
      }
      while (!forcedBreak && width < maxWidth && pos < length) {
         char ch;
         if ((ch = text.charAt(pos)) == '{') {
            pos++;
            for (; ch != '}' && pos < length; pos++) {
               ch = text.charAt(pos);
               if (ch == 't') {
                  width = (width / 24 + 1) * 24;
               }
            }
            continue;
         }
         width += spacing;
         spacing = fontRecords[style][0] == 1 ? charSpacing(style, ch) : 0;
         width += charAdvance(style, ch);
         if (ch != ' ' && ch != '\t') {
            if (pos > 0 && ch == '-' && width < maxWidth) {
               char prev;
               if ((prev = text.charAt(pos - 1)) != ' ' && prev != '}') {
                  lastBreak = pos;
                  if (width > widestLineWidth) {
                     widestLineWidth = width;
                  }
               }
               pos++;
               continue;
            }
            if ('\u00ad' == ch && width < maxWidth) {
               lastBreak = pos;
               if (width > widestLineWidth) {
                  widestLineWidth = width;
               }
               pos++;
               width -= charAdvance(style, ch) + spacing;
               continue;
            }
            if ('|' == ch) {
               forcedBreak = true;
               pos++;
               continue;
            }
            if (0 < width && width < maxWidth) {
               pos++;
            }
            continue;
         }
         if (pos < length - 1) {
            char next;
            if ((next = text.charAt(pos + 1)) >= 48 && next <= 57) {
               char prev;
               if (pos > 0 && ((prev = text.charAt(pos - 1)) < 48 || prev > 57)) {
                  lastBreak = pos;
                  if (width > widestLineWidth) {
                     widestLineWidth = width;
                  }
               }
            } else if (next != 58 && next != 63 && next != 33) {
               lastBreak = pos;
               if (width > widestLineWidth) {
                  widestLineWidth = width;
               }
            }
         } else {
            lastBreak = pos;
            if (width > widestLineWidth) {
               widestLineWidth = width;
            }
         }
         pos++;
      }
      char ch;
      if (!forcedBreak && pos < length && ((ch = text.charAt(pos)) == ' ' || ch == '\t')) {
         while (pos < length && ((ch = text.charAt(pos)) == ' ' || ch == '\t')) {
            pos++;
         }
      } else if (!forcedBreak && pos < length && lastBreak > -1) {
         pos = lastBreak + 1;
      }
      if (width < maxWidth && width > widestLineWidth) {
         widestLineWidth = width;
      }
      return pos - start;
   }


    static final void drawTextLines(Graphics graphics, int unused, int posY, String text, int startIndex, short[] lineLengths, int maxLength, int firstLine, int lineCount, int headerStyle, int bodyStyle, int align, boolean softHyphens) {
        int position = startIndex;
        int style = -1;
        int width = 0;
        for (int row = 0; row < lineCount; row++) {
            short currentLength = lineLengths[firstLine + row];
            findAlignment(text, position + currentLength - 2);
            style = lineStyle(style, text, position, headerStyle, bodyStyle);
            if (frameStackTop < 6) {
                width = packedWidth(packRect(0, 0, 240, 320));
            } else {
                width = packedWidth(packRect(frameStack[frameStackTop - 6], frameStack[frameStackTop - 5], frameStack[frameStackTop - 2], frameStack[frameStackTop - 1]));
            }
            drawTextLine(graphics, style, text, position, currentLength, maxLength, 0, posY, align, softHyphens, width);
            posY += lineHeight(style);
            position += currentLength;
        }
    }


   // Picks headerStyle for lines starting with "{h}", bodyStyle otherwise.
   static final int lineStyle(int style, String text, int index, int headerStyle,
                            int bodyStyle) {
      int length = text.length();
      if (style < 0) {
         if (length - index > 2) {
            char ch = text.charAt(index + 1);
            char next = text.charAt(index + 2);
            for (int pos = index; pos >= 0; pos--) {
               char current;
               if ((current = text.charAt(pos)) == '{' && ch == 'h' && next == '}'
                   && (pos == 0 || '|' == text.charAt(pos - 1))) {
                  return headerStyle;
               }
               if (current == '|') return bodyStyle;
               next = ch;
               ch = current;
            }
         }
         return bodyStyle;
      }
      if (index > 0 && '|' != text.charAt(index - 1)) return style;
      if (length - index > 2
          && '{' == text.charAt(index)
          && 'h' == text.charAt(index + 1)
          && '}' == text.charAt(index + 2))
         return headerStyle;
      return bodyStyle;
   }


   static final int findTag(String text, char tag, int startIndex, int endIndex) {
      int position = text.indexOf('{', startIndex);
      while (position >= startIndex && position < endIndex - 2) {
         if (text.charAt(position + 1) == tag && text.charAt(position + 2) == '}') {
            return position;
         }
         position = text.indexOf('{', position + 3);
      }
      return -1;
   }


   static final boolean hasSoftHyphen(String text) {
      return text.indexOf('\u00ad') >= 0;
   }

    private static final void drawTextLine(Graphics graphics, int style, String text, int startIndex, int length, int maxLength, int xOffset, int yOffset, int anchor, boolean softHyphens, int areaWidth) {
        int initialLength = length;
        if (maxLength >= 0) {
            length = maxLength;
        }
        // Trim trailing whitespace and line separators
        while (length > 0) {
            char ch = text.charAt(startIndex + length - 1);
            if (ch != ' ' && ch != '\t' && ch != '|') {
                break;
            }
            length--;
        }
        if (softHyphens) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < length; i++) {
                char ch = text.charAt(startIndex + i);
                if (ch == '\u00ad') {
                    if (i == length - 1) {
                        buffer.append('-');
                    }
                } else {
                    buffer.append(ch);
                }
            }
            text = buffer.toString();
            initialLength = length = text.length();
            startIndex = 0;
        }

        int tagIndex;
        int endIndex = startIndex + length;
        if ((tagIndex = findTag(text, 'r', startIndex, endIndex)) >= startIndex) {
            endIndex = tagIndex + 3;
        }

        if (lineAlignment != '\u0000') {
            if (lineAlignment == 'c') {
                anchor |= Graphics.HCENTER;
                anchor &= ~(Graphics.LEFT | Graphics.RIGHT);
            } else {
                anchor |= Graphics.LEFT;
                anchor &= ~(Graphics.HCENTER | Graphics.RIGHT);
                if (lineAlignment == 'i') {
                    tagIndex = text.indexOf("{i}", startIndex);
                    boolean isHeader = startIndex < tagIndex && tagIndex < startIndex + length
                                       && text.charAt(tagIndex - 1) != '}';
                    if (!isHeader) {
                        xOffset += 24;
                    }
                }
            }
        }

        if ((anchor & Graphics.HCENTER) != 0) {
            xOffset += (areaWidth - textWidth(style, text, startIndex, initialLength)) >> 1;
            anchor &= ~Graphics.HCENTER;
            anchor |= Graphics.LEFT;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            xOffset += areaWidth;
        }

        int pos = startIndex;
        while ((tagIndex = text.indexOf('{', pos)) >= 0 && tagIndex < endIndex) {
            xOffset += drawChars(style, graphics, text, pos, tagIndex - pos, xOffset, yOffset, anchor);
            if ((pos = text.indexOf('}', pos)) < 0 || pos >= endIndex) {
                pos = endIndex;
                break;
            }
            if (text.charAt(pos - 1) == 't') {
                xOffset = (xOffset / 24 + 1) * 24;
            }
            pos++;
        }

        drawChars(style, graphics, text, pos, endIndex - pos, xOffset, yOffset, anchor);
        if (endIndex < startIndex + length) {
            drawTextLine(graphics, style, text, endIndex, startIndex + length - endIndex, maxLength, 0, yOffset, Graphics.TOP | Graphics.RIGHT, softHyphens, areaWidth);
        }
    }


   // Finds the alignment tag ({l}, {c} or {i}) in effect at the given index.
   private static final void findAlignment(String text, int index) {
       for (int i = index; i >= 0; i--) {
           char ch = text.charAt(i);
           if (ch == '|') {
               lineAlignment = '\u0000';
               return;
           }
           if (ch == '}' && i > 1 && text.charAt(i - 2) == '{') {
               ch = text.charAt(i - 1);
               if (ch == 'l' || ch == 'c' || ch == 'i') {
                   lineAlignment = ch;
                   return;
               }
           }
       }
       lineAlignment = '\u0000';
   }

    private static int getListSelection() {
        switch (currentScreen) {
        case 11: return helpTopic;
        case 16: return helpTopic;
        case 20: return languageListChoice;
        case 53: return selectedLevel;
        default: return listSelections[currentScreen];
        }
    }


   private static void setListSelection(int value) {
      int previous = getListSelection();
      switch (currentScreen) {
      case 53:
         selectedLevel = value;
         break;
      case 11:
         helpTopic = value;
         break;
      case 16:
         helpTopic = value;
         break;
      case 20:
         languageListChoice = value;
         break;
      default:
         listSelections[currentScreen] = value;
         requestRedraw(false);
      }
      if (value != previous) refreshMenu();
   }


    private static int getListSize() {
        switch (currentScreen) {
        case 11: return 3;
        case 16: return 3;
        case 20: return languageCount;
        case 53: return 16;
        default: return listItemCount;
        }
    }


    private static String getListItemLabel(int index) {
        switch (currentScreen) {
        case 11: return getString(104 + index);
        case 16: return getString(104 + index);
        case 20: {
            String[] entries = new String[languageCount];
            for (int n = 0; n < languageCount; n++) {
                entries[n] = languageName(n);
            }
            return entries[index];
        }
        case 53: {
            resetTextBuilder(getString(109));
            replacePlaceholder(textBuilder, 0, Integer.toString(1 + index));
            return textBuilder.toString();
        }
        default: return getItemLabel(listItems[index]);
        }
    }

    public final void run() {
        int threadIndex = -1;
        synchronized (workerThreads) {
            Thread current = Thread.currentThread();
            for (int n = 0; n < 3; n++) {
                if (workerThreads[n] == current) {
                    threadIndex = n;
                    break;
                }
            }
            if (threadIndex == -1) {
                return;
            }
        }
        try {
            switch (threadIndex) {
            case 0:
                try {
                    Thread.sleep(500L);
                } catch (Exception exception) {
                }
                loadFonts();
                loadSprites();
                setupTextBox(new TextBox(0), 0, 4504136511914145L, 1, 0, 15);
                setupTextBox(new TextBox(2), 1, 4785632963330188L, 1, 0, 15);
                TextBox animation;
                (animation = new TextBox(1)).setScrolling(true);
                animation.scrollPastEnd = true;
                animation.scrollStartsBelow = true;
                setupTextBox(animation, 2, 4504136511914145L, 1, 0, -128);
                readSoundTable();
                readTextOffsets();
                int delay = 9000 - timeOnScreen();
                while (delay >= 100) {
                    try {
                        Thread.sleep(delay);
                    } catch (Exception exception) {
                    }
                    delay = 9000 - timeOnScreen();
                }
                synchronized (gameLock) {
                    activateItem(65);
                }
            }
        } catch (Exception exception) {
        }
        synchronized (workerThreads) {
            if (!isWorkerReplaced(threadIndex)) {
                workerThreads[threadIndex] = null;
            }
        }
    }

    private static boolean isWorkerReplaced(int index) {
        synchronized (workerThreads) {
            return workerThreads[index] != Thread.currentThread();
        }
    }

    private static void startWorker(int index, int unused) {
        Thread thread;
        (thread = new Thread(application)).setPriority(1);
        synchronized (workerThreads) {
            workerThreads[index] = thread;
        }
        thread.start();
    }

	protected void destroyApp(boolean unconditional) {
	    synchronized (gameLock) {
	        appClock.stop();
	        if (tickTask != null) {
	            tickTask.cancel();
	            tickTask = null;
	        }
	        if (currentScreen != 7) {
	            haltAllChannels();
	            stopAllSounds();
	        }
	    }
	}


    protected void startApp() {
        synchronized (gameLock) {
            if (lifecycleState == 0) {
                lifecycleState = 2;
                application = this;
                display = Display.getDisplay(this);
                gameCanvas = new MainCanvas();
                tickTimer = new Timer();
                loadTables();
                resumeGame(true);
                display.setCurrent(gameCanvas);
                boot();
            }
        }
    }


    private static void boot() {
        splashImages = new Image[3];
        for (int i = 0; i < 3; i++) {
            splashImages[i] = loadPngImage("/splash" + (i + 1) + ".png");
        }
        clearMenuItems();
        byte[] bytes;
        (bytes = screenItemMasks[1])[1] = 17;
        bytes[3] = -52;
        bytes[4] = 98;
        bytes[5] = -112;
        (bytes = screenItemMasks[2])[1] = 5;
        bytes[4] = -104;
        bytes[5] = 3;
        (bytes = screenItemMasks[3])[0] = '0';
        (bytes = screenItemMasks[5])[0] = 2;
        (bytes = screenItemMasks[8])[7] = '0';
        (bytes = screenItemMasks[9])[1] = 1;
        bytes[2] = -96;
        bytes[4] = 57;
        bytes[6] = 1;
        (bytes = screenItemMasks[10])[0] = '0';
        (bytes = screenItemMasks[11])[1] = 5;
        (bytes = screenItemMasks[12])[1] = 4;
        (bytes = screenItemMasks[13])[1] = 4;
        bytes[2] = 80;
        (bytes = screenItemMasks[14])[1] = 4;
        bytes[2] = 80;
        (bytes = screenItemMasks[16])[1] = 5;
        (bytes = screenItemMasks[18])[1] = 4;
        (bytes = screenItemMasks[20])[1] = 5;
        (bytes = screenItemMasks[23])[1] = 5;
        bytes[5] = 12;
        (bytes = screenItemMasks[27])[0] = 80;
        (bytes = screenItemMasks[29])[1] = 4;
        bytes[2] = 32;
        bytes[4] = 8;
        (bytes = screenItemMasks[31])[1] = 4;
        bytes[2] = 32;
        bytes[4] = 16;
        (bytes = screenItemMasks[35])[0] = 2;
        (bytes = screenItemMasks[40])[0] = 2;
        (bytes = screenItemMasks[42])[0] = 2;
        (bytes = screenItemMasks[44])[2] = 2;
        (bytes = screenItemMasks[45])[0] = 2;
        (bytes = screenItemMasks[48])[0] = 2;
        (bytes = screenItemMasks[49])[0] = '0';
        (bytes = screenItemMasks[51])[0] = 2;
        (bytes = screenItemMasks[52])[1] = 4;
        (bytes = screenItemMasks[53])[1] = 5;
        (bytes = screenItemMasks[54])[1] = 4;
        bytes[2] = 1;
        (bytes = screenItemMasks[55])[1] = 84;
        bytes[3] = 2;
        (bytes = screenItemMasks[57])[1] = 5;
        bytes[3] = '0';
        (bytes = screenItemMasks[58])[0] = '0';
        (bytes = screenItemMasks[59])[0] = 2;
        bytes[1] = 4;
        (bytes = screenItemMasks[62])[2] = 2;
        (bytes = screenItemMasks[63])[0] = 2;
        (bytes = screenItemMasks[66])[0] = 2;
        (bytes = screenItemMasks[68])[0] = 2;
        (bytes = screenItemMasks[69])[3] = 1;
        (bytes = screenItemMasks[70])[3] = 1;
        (bytes = screenItemMasks[71])[0] = '0';
        (bytes = screenItemMasks[72])[0] = 2;
        (bytes = screenItemMasks[74])[1] = 64;
        (bytes = screenItemMasks[76])[0] = 1;
        bytes[1] = 4;
        (bytes = screenItemMasks[77])[0] = 2;
        (bytes = screenItemMasks[78])[0] = '0';
        (bytes = screenItemMasks[80])[1] = 4;
        enterScreen(15, false);
    }

    protected void pauseApp() {
        synchronized (gameLock) {
            pauseGame();
        }
    }


    /**
     * Runs one tick under the shared lock. It counts active slots, runs two passes over the
     * pending event words, compacts the queue, then steps the 19 slots.
     */
    static final void soundTick() {
        synchronized (gameLock) {
            tickCounter++;

            if (soundQueueLength != 0) {
                activeChannelCount = 0;
                for (int i = 0; i < 19; ++i) {
                    if (soundChannels[i] != null && soundChannels[i].isActive()) {
                        ++activeChannelCount;
                    }
                }

                // Every pending event gets this pass, newest first, before any of them is handled
                // below.
                for (int i = (soundQueueLength - 1); i >= 0; --i) {
                    // Bits 22 to 27 hold a six-bit field, and 63 stands for none (-1). For
                    // example, 0x1FC00000 gives type 1 with field 63, so slot is -1.
                    int slot = (soundQueue[i] & 0xfc00000) >> 22;
                    if (slot == 63)
                        slot = -1;

                    // The type is the top four bits. The shift is arithmetic, so a word with bit
                    // 31 set gives a negative type and falls to default in both switches. Only
                    // types 1, 2, 4, 5 and 7 are acted on.
                    switch ((soundQueue[i] & 0xf0000000) >> 28) {
                        case 1:
                            clearQueuedSoundCommands(i, 1, slot);
                            break;

                        case 2:
                            clearQueuedSoundCommands(i, 2, slot);
                            break;

                        case 4:
                            clearQueuedSoundCommands(i, 1, slot);
                            clearQueuedSoundCommands(i, 4, slot);
                            break;

                        case 5:
                            clearQueuedSoundCommands(i, 2, -1);
                            clearQueuedSoundCommands(i, 5, slot);
                            break;

                        case 7:
                            clearQueuedSoundCommands(i, -1, -1);
                            break;

                        default:
                            break;
                    }

                }

                // process events
                int eventCount = soundQueueLength;

                // The count is taken before any handler runs, so only the events pending at this
                // point are handled in this tick.
                for (int i = 0; i < eventCount; i++) {
                    switch ((soundQueue[i] & 0xf0000000) >> 28) {
                        case 1:
                            executePlayCommand(soundQueue[i]);
                            soundQueue[i] = 0;
                            break;

                        case 2:
                            // A type 2 event is cleared only when the call returns true. Otherwise
                            // it stays queued and is handled again next tick.
                            if (executePlayCommand(soundQueue[i]))
                                soundQueue[i] = 0;
                            break;

                        case 4:
                            executeStopCommand(soundQueue[i]);
                            soundQueue[i] = 0;
                            break;

                        case 5:
                            executeStopCommand(soundQueue[i]);
                            soundQueue[i] = 0;
                            break;

                        case 7:
                            haltAllChannels();
                            soundQueue[i] = 0;
                            break;

                        default:
                            break;
                    }
                }

                // remove processed events
                eventCount = soundQueueLength;
                // soundQueueLength is reread just above, so the compaction also covers entries beyond the
                // snapshot. It is then rebuilt as the number of nonzero words kept.
                soundQueueLength = 0;

                for (int i = 0; i < eventCount; i++) {
                    // A zero word marks a handled event. Later entries shift left and i steps back
                    // to recheck the same slot. For example, [A,0,B] becomes [A,B,0] with
                    // soundQueueLength = 2. An event word of 0 is never kept.
                    if (soundQueue[i] == 0) {
                        for (int j = i + 1; j < eventCount; j++)
                            soundQueue[j - 1] = soundQueue[j];
                        soundQueue[eventCount - 1] = 0;
                        eventCount--;
                        i--;
                    } else
                        soundQueueLength++;
                }

            }

            for (int j = 0; j < 19; j++) {
                SoundChannel slot = soundChannels[j];
                if (slot != null && slot.soundEntry != null && slot.hasStoppedByItself()) {
                    SoundEntry entry = slot.soundEntry;
                    if (entry.looping) {
                        int kind = entry.kind;
                        int entrySlot = entry.slot;
                        int resumeLevel = slot.currentLevel;
                        executeStopCommand(packSoundCommand(kind + 4, entrySlot, 0, 0));
                        executePlayCommand(packSoundCommand(kind + 1, entrySlot, resumeLevel, 0));
                    }
                }
                if (slot != null && slot.isActive()) {
                    slot.tick();
                }

            }

            // These flags last for a single tick.
            for (int x = 0; x < 3; x++)
                soundLevelChanged[x] = false;

        }
    }


    static final void repaintCanvas() {
        synchronized (gameLock) {
            gameCanvas.requestRepaint();
        }
    }


    static final void pauseOnHide() {
        synchronized (gameLock) {
            pauseGame();
        }
    }


    private static void resumeFromPausePanel() {
        BlankScreen blankScreen = new BlankScreen();
        // Set before the screen switch, so the next pauseGame() call returns without pausing and clears
        // the flag. This happens once.
        ignoreNextPause = true;
        display.setCurrent(blankScreen);
        try {
            // Each screen is given 150 ms to become current before the next switch, and the resume
            // comes last.
            Thread.sleep(150L);
        }
        catch (InterruptedException ignored) {
        }
        display.setCurrent(gameCanvas);
        try {
            Thread.sleep(150L);
        }
        catch (InterruptedException ignored) {
        }
        resumeGame(false);
    }


    /**
     * Runs under the same lock as the tick in soundTick(), so painting never sees a half-applied tick. The
     * per-frame work before painting is skipped while paused.
     */
    static final void paintFrame(Graphics graphics, int width, int height) {
        synchronized (gameLock) {
            if (!isPaused()) {
                appClock.sample();

                if (lastPaintTime >= screenDeadline)
                    activateItem(62);

                int nodeCommands = tableValue(0, currentScreen, 0);
                runCommand(nodeCommands & 0xff);

                // firstPaintDone becomes true only at the end of the first full redraw, so these
                // one-time steps start from the next paint. The firstFrameCommandDone and
                // screenWorkerStarted flags keep each step to a single run.
                if (firstPaintDone) {
                    if (!firstFrameCommandDone) {
                        firstFrameCommandDone = true;
                        runCommand(nodeCommands >>> 24);
                    }
                    if (!screenWorkerStarted) {
                        screenWorkerStarted = true;
                        int workerIndex = tableValue(0, currentScreen, 1) >> 8 & 0xff;
                        // 255 in this byte means no value, so startWorker is skipped.
                        if (workerIndex != 255) {
                            startWorker(workerIndex, 1);
                        }
                    }
                }

                if (screenTextBox != null) {
                    screenTextBox.update();
                    syncTextBoxItem();
                }

                // Each pending mask clears its bits once and is then emptied. For example, heldGameActions =
                // 0b1011 with releasedActions = 0b0010 leaves 0b1001.
                heldGameActions &= ~releasedActions;
                releasedActions = 0L;
                heldKeys &= ~releasedKeys;
                releasedKeys = 0L;
                heldNegativeKeys &= ~releasedNegativeKeys;
                releasedNegativeKeys = 0L;
            }

            setClip(graphics, 0, 0, width, height);

            // Taken after painting, and compared with screenDeadline at the start of the next paint.
            lastPaintTime = appClock.time();

            boolean redraw = (tableValue(0, currentScreen, 1) & 0xff) != 0;

            // While paused, the whole screen is always redrawn so the overlay below sits on a
            // fresh frame.
            if (redrawPending || redraw || isPaused()) {
                redrawPending = false;
                fullRedrawActive = fullRedrawPending;
                fullRedrawPending = false;

                screenGraphics = graphics;

                frameStackTop = 0;
                frameOriginX = 0;
                frameOriginY = 0;

                // The 240 by 320 size is fixed here, whatever width and height are passed in.
                frameStack[frameStackTop++] = 240;
                frameWidth = 240;

                frameStack[frameStackTop++] = 320;
                frameHeight = 320;

                if (isPaused()) {
                    screenGraphics.setColor(0);
                    fillRect(screenGraphics, 0, 0, 240, 320);
                }

                // paint the current screen
                switch (currentScreen) {
                    case 1: {
                        if (U_2) {
                            application.drawTitleMenu(getString(130), true);
                            break;
                        }
                        application.drawTitleMenu(null, true);
                        break;
                    }

                    case 2:
                        application.drawTitleMenu(getString(53), true);
                        break;

                    case 3:
                        drawTitleTextScreen(getString(11));
                        break;

                    case 4:
                        application.drawLoadingScreen(getString(2));
                        break;

                    case 5:
                        drawTitleTextScreen(getString(4));
                        break;

                    case 6:
                        application.drawLoadingScreen(getString(2));
                        break;

                    case 7: {
                        // splash images, advanced every 3 seconds
                        int elapsed = timeOnScreen();
                        int frame = splashIndex;
                        // Advances at most one image per paint, once 3000 ms have passed since the
                        // last change, and stops at index 2. Image 2 is on black and the others
                        // are on white.
                        if (elapsed - splashShownTime > 3000 && frame < 2) {
                            frame++;
                        }
                        // Nothing is drawn unless the frame changed or isFullRedraw() asks for a redraw.
                        if (!isFullRedraw() && frame == splashIndex) {
                            break;
                        }
                        int color;
                        if (frame != 1 && frame == 2) {
                            color = 0;
                        } else {
                            color = 0xffffff;
                        }
                        setClip(screenGraphics, 0, 0, 240, 320);
                        screenGraphics.setColor(color);
                        fillRect(screenGraphics, 0, 0, 240, 320);
                        screenGraphics.drawImage(splashImages[frame], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                        if (splashIndex != frame) {
                            splashIndex = frame;
                            splashShownTime = elapsed;
                            if (splashIndex > 0) {
                                // The previous image is released once it is replaced, so the
                                // splash can only move forward.
                                splashImages[splashIndex - 1] = null;
                            }
                        }
                        break;
                    }

                    case 8: {
                        // language selection
                        Graphics listGraphics = screenGraphics;
                        setClip(listGraphics, 0, 0, 240, 320);
                        listGraphics.setColor(0xffffff);
                        fillRect(listGraphics, 0, 0, 240, 320);

                        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                        int lineHeight = font.getHeight() + 2;
                        // The bottom line is kept for the soft-key labels. Item height shrinks only
                        // when languageCount items do not fit. For example, a 16 px font gives
                        // lineHeight 18 and available 302, and with languageCount = 5 the height is
                        // 18 and the list starts at y = 151 - 45 = 106.
                        int available = 320 - lineHeight;
                        // languageCount of 0 is replaced by 1 to avoid dividing by zero.
                        int itemHeight = min(lineHeight, available / (languageCount == 0 ? 1 : languageCount));

                        listGraphics.setFont(font);
                        int itemY = (available >> 1) - (languageCount * itemHeight >> 1);
                        for (int item = 0; item < languageCount; item++) {
                            String string = languageName(item);
                            if (languageIndex == item) {
                                listGraphics.setColor(0x444444);
                                fillRect(listGraphics, 0, itemY, 240, itemHeight);
                                listGraphics.setColor(0xffffff);
                            } else {
                                listGraphics.setColor(0x444444);
                            }
                            listGraphics.drawString(string, 120, itemY + 1, Graphics.TOP | Graphics.HCENTER);
                            itemY += itemHeight;
                        }

                        if (!isPaused()) {
                            listGraphics.setColor(0x444444);
                            // The labels are listed in the same order as the language codes in the
                            // second list, so both lists change together.
                            String select = getListItem("Select,Zaznacz,Vybrat,Se\u00e7,\u0412\u044b\u0431\u043e\u0440",
                                    indexInList("en,pl,cs,tr,ru", languageCode), ',');
                            String exit = getListItem("Exit,Wyj\u015bcie,Konec,Terket,B\u044bxo\u0434",
                                    indexInList("en,pl,cs,tr,ru", languageCode), ',');
                            // Anchors: 36 is BOTTOM|LEFT, 40 is BOTTOM|RIGHT, and 17 elsewhere is
                            // TOP|HCENTER.
                            listGraphics.drawString(select, 2, 318, Graphics.BOTTOM | Graphics.LEFT);
                            listGraphics.drawString(exit, 238, 318, Graphics.BOTTOM | Graphics.RIGHT);
                        }
                        break;
                    }

                    case 9:
                        drawGameMenu(getString(37), true, true);
                        break;

                    case 10:
                        drawGameTextScreen(getString(68), false, false);
                        break;

                    case 11:
                        drawGameMenu(getString(57), false, false);
                        break;

                    case 12:
                        drawGameTextScreen(helpTopicTitle(), false, false);
                        break;

                    case 13:
                        drawTitlePanelScreen();
                        break;

                    case 14:
                        drawTitlePanelScreen();
                        break;

                    case 16:
                        application.drawTitleMenu(getString(57), true);
                        break;

                    case 17:
                        helpTopicTitle();
                        refreshTitleBackdrop();
                        break;

                    case 18:
                        drawTitleTextScreen(helpTopicTitle());
                        break;

                    case 19:
                        loadProgress[0] = 128;
                        // screenDeadline must exceed screenEnterTime. timeOnScreen() is already
                        // clamped to screenDeadline - screenEnterTime, so the bar runs from 0 to
                        // 128 while appClock.time() is at least screenEnterTime. For example,
                        // screenEnterTime = 1000, screenDeadline = 3000 and time = 2000 give 64.
                        loadProgress[1] = 128 * min(timeOnScreen(), screenDeadline - screenEnterTime) / (screenDeadline - screenEnterTime);
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 20:
                        application.drawTitleMenu(getString(59), false);
                        break;

                    case 21:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 22:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 23:
                        application.drawTitleMenu(getString(6), true);
                        break;

                    case 24:
                        refreshTitleBackdrop();
                        break;

                    case 25:
                        refreshTitleBackdrop();
                        break;

                    case 26:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 27:
                        if (needsBackdropRedraw()) {
                            clearFrame(0);
                            drawSoftKeys();
                            drawTextBox(0, 0);
                        }
                        break;

                    case 28:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 29:
                        drawVolumeScreen(getString(55), soundLevels[1]);
                        break;

                    case 30:
                        S_2 = false;
                        break;

                    case 31:
                        drawVolumeScreen(getString(56), soundLevels[0]);
                        break;

                    case 32:
                        S_2 = false;
                        break;

                    case 34:
                        loadProgress[0] = 128;
                        loadProgress[1] = 128 * min(timeOnScreen(), screenDeadline - screenEnterTime) / (screenDeadline - screenEnterTime);
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 35:
                        drawTitleTextScreen(gameLinkName);
                        break;

                    case 36:
                        clearFrame(0);
                        drawSoftKeys();
                        break;

                    case 37:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 38:
                        pushFrame(15728960L, 0, 0);
                        clearFrame(0);
                        popFrame();
                        drawSoftKeys();
                        break;

                    case 39:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 40:
                        drawTitleTextScreen(getString(4));
                        break;

                    case 41:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 42:
                        clearFrame(0);
                        drawMessage(getString(74));
                        drawSoftKeys();
                        break;

                    case 43:
                        drawGameWorld();
                        drawSoftKeys();
                        // Counts down from 100 over 300 ms of timeOnScreen(). For example, 150 ms gives 50.
                        drawLetterboxBars(frameHeight >> 3, 100 - max(timeOnScreen() * 100 / 300, 0));
                        break;

                    case 44:
                        drawGameWorld();
                        drawSoftKeys();
                        break;

                    case 45:
                        application.drawGameMessage();
                        break;

                    case 46:
                        menuFadeStartTime = appClock.time();
                        drawGameWorld();
                        drawSoftKeys();
                        drawLetterboxBars(frameHeight >> 3, timeOnScreen() * 100 / (screenDeadline - screenEnterTime));
                        break;

                    case 47:
                        menuFadeStartTime = appClock.time();
                        drawGameWorld();
                        drawSoftKeys();
                        drawLetterboxBars(frameHeight >> 3, timeOnScreen() * 100 / (screenDeadline - screenEnterTime));
                        break;

                    case 48:
                        drawGameTextScreen(getString(17), true, false);
                        break;

                    case 49:
                        drawGameTextScreen(getString(stageGoalTaken && stageExitReached ? 16 : 14), true, false);
                        break;

                    case 50:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 51:
                        clearFrame(0);
                        drawMessage(getString(74));
                        drawSoftKeys();
                        break;

                    case 52:
                        drawTitleTextScreen(null);
                        break;

                    case 53:
                        application.drawTitleMenu(getString(51), true);
                        break;

                    case 54:
                        resetTextBuilder(getString(109));
                        replacePlaceholder(textBuilder, 0, Integer.toString(selectedLevel + 1));
                        drawTitleTextScreen(textBuilder.toString());
                        break;

                    case 55:
                        drawTitleTextScreen(getString(130));
                        break;

                    case 56:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 57:
                        application.drawTitleMenu(getString(50), true);
                        break;

                    case 58:
                        drawTitleTextScreen(getString(49));
                        break;

                    case 59:
                        drawTitleTextScreen(null);
                        break;

                    case 60:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 61:
                        drawGameWorld();
                        drawSoftKeys();
                        drawLetterboxBars(frameHeight >> 3, 100 - max(timeOnScreen() * 100 / 300, 0));
                        break;

                    case 62:
                        drawGameWorld();
                        drawSoftKeys();
                        break;

                    case 63:
                        application.drawGameMessage();
                        break;

                    case 64:
                        menuFadeStartTime = appClock.time();
                        drawGameWorld();
                        drawSoftKeys();
                        drawLetterboxBars(frameHeight >> 3, timeOnScreen() * 100 / (screenDeadline - screenEnterTime));
                        break;

                    case 65:
                        menuFadeStartTime = appClock.time();
                        drawGameWorld();
                        drawSoftKeys();
                        drawLetterboxBars(frameHeight >> 3, timeOnScreen() * 100 / (screenDeadline - screenEnterTime));
                        break;

                    case 66:
                        drawGameTextScreen(getString(application.chapter == 3 ? 19 : 16), true, false);
                        break;

                    case 67:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 68:
                        clearFrame(0);
                        drawMessage(getString(74));
                        drawSoftKeys();
                        break;

                    case 69:
                        application.drawChapterPicture();
                        drawSoftKeys();
                        break;

                    case 70:
                        application.drawChapterPicture();
                        drawTitleAndTextBox(null);
                        drawSoftKeys();
                        break;

                    case 71:
                        drawGameTextScreen(getString(14), true, false);
                        break;

                    case 72:
                        clearFrame(0);
                        drawMessage(getString(74));
                        drawSoftKeys();
                        break;

                    case 73:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 74:
                        drawTitlePanelScreen();
                        break;

                    case 75:
                        application.drawLoadingScreen(getString(1));
                        break;

                    case 76:
                        drawTitleTextScreen(getString(130));
                        break;

                    case 77:
                        drawTitleTextScreen(getString(130));
                        break;

                    case 78: {
                        String string = getString(12);
                        if (needsBackdropRedraw()) {
                            drawTitleBackdrop(true);
                            drawMessage(string);
                        }
                        break;
                    }

                    case 79:
                        refreshTitleBackdrop();
                        break;

                    case 80:
                        drawTitleTextScreen(getString(58));
                        break;

                    default:
                        break;
                }

                if (testOverlayTime > 0) {
                    // testOverlayTime is a time from appClock.time(). The overlay is drawn on each
                    // redraw until 2500 ms have passed, and then testOverlayTime is reset.
                    if (testOverlayTime < appClock.time() - 2500) {
                        testOverlayTime = 0;
                    } else {
                        screenGraphics.setColor(0xffffff);
                        screenGraphics.fillRect(0, 0, 240, 320);
                        screenGraphics.setColor(0);
                        screenGraphics.drawString("TST " + (testMemoryBlock != null), 120, 160, Graphics.TOP | Graphics.HCENTER);
                        requestRedraw(true);
                    }
                }

                // The Graphics is only valid for this paint, so it is not kept.
                screenGraphics = null;
                fullRedrawActive = false;
                firstPaintDone = true;
            }

            firePendingEvent();

            // pause overlay
            if (isPaused()) {
                // Always 106, so the pause panel covers y from 214 to 320.
                int panelHeight = max(44, 106);
                graphics.setColor(0);
                fillRect(graphics, 0, 320 - panelHeight, 240, panelHeight);
                graphics.setColor(0xcccccc);
                drawLine(graphics, 1, 320 - panelHeight + 2, 238, 320 - panelHeight + 2);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                graphics.drawString(getListItem("Paused,Pauza,Pauza,Durdur,\u041f\u0430\u0443\u0437\u0430",
                        indexInList("en,pl,cs,tr,ru", languageCode), ','), 120, 320 - panelHeight + 6, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString(getListItem("Resume,Wzn\u00f3w,Pokra\u010d.,Devam Et,\u0414\u0430\u043b\u0435\u0435",
                        indexInList("en,pl,cs,tr,ru", languageCode), ','), 2, 318, Graphics.BOTTOM | Graphics.LEFT);
            }

            // When fontTestCharacters is set, the whole canvas is greyed and drawn over everything
            // painted above.
            if (fontTestCharacters != null) {
                graphics.setColor(0x666666);
                fillRect(graphics, 0, 0, width, height);
                drawWrappedText(graphics, 0, 0, width, height, fontTestCharacters, fontTestIndex, fontTestIndex, Graphics.VCENTER | Graphics.LEFT);
            }

            drawTextCheckReport(graphics, width, height);
        }

    }


    private static boolean isPaused() {
        if (lifecycleState == 2) {
            return true;
        }
        return false;
    }


    private static void resumeGame(boolean atStartup) {
        heldGameActions = 0L;
        clearHeldKeys();
        // Resume runs only from the paused state (lifecycleState == 2). It sets lifecycleState to
        // 1, restarts appClock, restarts the repeating task and notifies all 19 slots.
        if (lifecycleState == 2) {
            lifecycleState = 1;
            appClock.start();
            AppTHQindi app = application;
            app.tickTask = new TickTask();
            // A cancelled TimerTask cannot be scheduled again, so each resume creates a new task.
            // It runs after tickPeriod ms and then every tickPeriod ms, 60 by default.
            app.tickTimer.schedule(app.tickTask, tickPeriod, tickPeriod);
            soundPaused = false;
            for (int i = 0; i < 19; i++) {
                if (soundChannels[i] != null)
                    soundChannels[i].resumeOutput();
            }

            requestRedraw(true);
            gameCanvas.requestRepaint();
        }
    }


    private static void pauseGame() {
        if (ignoreNextPause) {
            ignoreNextPause = false;
            return;
        }
        // Pause runs only while lifecycleState is 1, so repeated calls are ignored. The repeating task is
        // cancelled and dropped so that resumeGame() can create a new one.
        if (lifecycleState == 1) {
            lifecycleState = 2;
            heldGameActions = 0L;
            clearHeldKeys();
            soundPaused = true;
            for (int i = 0; i < 19; i++) {
                if (soundChannels[i] != null)
                    soundChannels[i].pauseOutput(true);
            }
            requestRedraw(true);
            appClock.pause();
            AppTHQindi app = application;
            if (app.tickTask != null) {
                app.tickTask.cancel();
                app.tickTask = null;
            }
            gameCanvas.requestRepaint();
        }
    }


    static final int clockTime() {
        return appClock.time();
    }


    private static int timeOnScreen() {
        // Time since screenEnterTime, capped at screenDeadline - screenEnterTime. For example,
        // screenEnterTime = 500, screenDeadline = 2500 and time = 4000 give 2000.
        return min(appClock.time() - screenEnterTime, screenDeadline - screenEnterTime);
    }


    private static int rightSoftKeyItem() {
        // -128 in slot 1 means unset, so slot 3 is used instead.
        int item = slotItems[1];
        if (item == -128) {
            item = slotItems[3];
        }
        return item;
    }


	// enter the node linked from `slot`; false when it has no link
	private static boolean activateSoftKey(int slot) {
		int item;
		// -128 marks a node with no outgoing link, so nothing is entered.
		if ((item = slotItems[slot]) == -128) {
			return false;
		}
		activateItem(item);
		return true;
	}


	// n-th link target; -128 when out of range
	private static int listItemAt(int position) {
		// Only the first listItemCount entries of listItems are valid; any position from
		// listItemCount upward yields -128.
		if (listItemCount <= position) {
			return -128;
		}
		return listItems[position];
	}


	// raise the re-render flags
	static final void requestRedraw(boolean all) {
		redrawPending = true;
		// The full-render flag only accumulates, so a later partial request never clears an
		// earlier full one.
		fullRedrawPending = fullRedrawPending || all;
	}


	static final boolean isFullRedraw() {
		return fullRedrawActive || isPaused();
	}


	private static final void enterScreen(int screen, boolean goingBack) {
		// Captures the node being left before currentScreen is overwritten further down.
		int from = currentScreen;
		// update the parent table entry of the new node
		if (!goingBack) {
			// A zero entry means the node has no parent yet, so the node being left becomes its
			// parent. Otherwise the node is being revisited, and entries from `from` up to it, or
			// up to root 0, are cleared.
			if (parentScreens[screen] == 0) {
				parentScreens[screen] = from;
			} else {
				// walk the relink chain upward, clearing entries
				for (int n = from; n != screen && n != 0;) {
					int parent;
					parent = parentScreens[n];
					parentScreens[n] = 0;
					n = parent;
				}
			}
		} else {
			parentScreens[from] = 0;
		}
		// changingScreen stays true for the whole transition and is cleared at the end.
		changingScreen = true;
		int leftScreenCommands = tableValue(0, currentScreen, 0);
		// The top byte goes to runCommand only once, guarded by firstFrameCommandDone, which is
		// reset when the new node is committed.
		if (!firstFrameCommandDone) {
			runCommand(leftScreenCommands >>> 24);
			firstFrameCommandDone = true;
		}
		runCommand(leftScreenCommands >> 8 & 0xFF);
		// drop the previous group / item list
		if (screenTextBox != null) {
			TextBox.endScrolling();
		}
		screenTextBox = null;
		enteredListSize = 0;
		enteredListSelection = 0;
		clearMenuItems();
		// reset the page fields
		keyReleaseTime = 0;
		keyPressTime = 0;
		// commit the new current node
		currentScreen = screen;
		firstFrameCommandDone = false;
		screenWorkerStarted = false;
		firstPaintDone = false;
		runCommand(tableValue(0, currentScreen, 0) >> 16 & 0xFF);
		// The items go in first, so a list's count is known when its selection is clamped below.
		addVisibleMenuItems();
		int screenKind;
		if ((screenKind = tableValue(0, currentScreen, 2) & 0xFF) == 1) {
			// leaf: compose its content string
			TextBox panel = screenTextBox = currentTextBox();
			String content = null;
			int presetTextCode;
			if ((presetTextCode = tableValue(0, currentScreen, 2) >> 16 & 0xFF) == 0) {
				switch (currentScreen) {
				case 10:
					content = getString(application.isStoryMode() && !application.inStage && !U_2 ? 80 : 81);
					break;
				case 3:
					content = getString(13);
					break;
				case 12:
					content = getString(70 + helpTopic);
					break;
				case 70:
					content = getString(87 + application.chapter - 1);
					break;
				case 18:
					content = getString(70 + helpTopic);
					break;
				case 45:
					content = getString(application.messageTextId);
					break;
				case 63:
					content = getString(application.messageTextId);
					break;
				case 35:
					resetTextBuilder(getString(gameLinkMustExit ? 108 : 107));
					replacePlaceholder(textBuilder, 0, gameLinkUrl);
					content = textBuilder.toString();
					break;
				case 77:
					resetTextBuilder(getString(V_2 ? 108 : 107));
					replacePlaceholder(textBuilder, 0, f_7);
					content = textBuilder.toString();
					break;
				case 55:
					content = getString(133);
					break;
				case 76:
					content = getString(132);
					break;
				case 74: {
					String text = getString(76);
					text = text + "||";
					text = text + getString(77);
					content = text;
					break;
				}
				case 66: {
					resetTextBuilder(getString(application.chapter + 1 == 4 ? 98 : 97));
					replacePlaceholder(textBuilder, 0, formatTime(application.storyTime));
					// String 99 is appended only for the alternate heading (chapter+1 == 4), and only
					// when storyTime is below a non-zero bestStoryTime.
					if (application.chapter + 1 == 4 && application.bestStoryTime != 0 && application.storyTime < application.bestStoryTime) {
						textBuilder.append(getString(99));

					}
					content = textBuilder.toString();
					break;
				}
				case 48: { // status summary string
					textBuilder.setLength(0);
					if (application.isCollectMode()) {
						textBuilder.append(getString(100));
						replacePlaceholder(textBuilder, 0, Integer.toString(collectiblesTaken));
						replacePlaceholder(textBuilder, 1, Integer.toString(collectibleTotal));
						if (!U_2) {
							if (newBestCount) {
								textBuilder.append(getString(101));
							}
							if (collectedAllFirstTime) {
								textBuilder.append(getString(113));
							}
							if (application.stageCollectibleTotal(selectedLevel) == application.stageBestCollected(selectedLevel)) {
								textBuilder.append("||");
								textBuilder.append(application.rewardText);
							}
						}
					} else {
						resetTextBuilder(getString(97));
						replacePlaceholder(textBuilder, 0, formatTime(application.storyTime));
					}
					content = textBuilder.toString();
					break;
				}
				case 71:
					content = getString(15);
					break;
				case 49:
					content = getString(15);
					break;
				case 80: // application name and version
					resetTextBuilder(getString(93));

					replacePlaceholder(textBuilder, 0, application.getAppProperty("MIDlet-Name"));
					replacePlaceholder(textBuilder, 1, application.getAppProperty("MIDlet-Version"));
					content = textBuilder.toString();
					break;
				case 54: {
					if (application.isSelectedStageUnlocked()) {
						int end = application.stageBestCollected(selectedLevel);
						int start = application.stageCollectibleTotal(selectedLevel);
						// A start of 0, or start and end differing, gives string 111.
						if (start == 0 || end != start) {
							content = getString(111);
						} else {
							resetTextBuilder(getString(112));
							replacePlaceholder(textBuilder, 0, getString(114 + (selectedLevel)));
							content = textBuilder.toString();
						}
					} else {
						content = getString(110);
					}
					break;
				}
				default:
					content = null;
					break;
				}
			} else {
				// A non-zero presetTextCode selects string presetTextCode+69; for example,
				// presetTextCode 3 gives string 72.
				content = getString(presetTextCode + 69);
			}
			panel.setText(content);
		} else if (screenKind == 2) {
			enteredListSize = getListSize();
			enteredListSelection = getListSelection();
			if (enteredListSelection >= enteredListSize) {
				// Clamps the selection to the last item; for example, enteredListSize=5 and
				// enteredListSelection=7 give enteredListSelection=4.
				setListSelection(enteredListSelection = enteredListSize - 1);
			}
		}
		appClock.sample();
		screenEnterTime = appClock.time();
		if (checkCondition(findMenuItemEntry(62) & 0xff)) {
			int timeoutLength;
			// The unsigned shift keeps timeoutLength non-negative; for example, screenEnterTime=100
			// and timeoutLength=30 give screenDeadline=130.
			if ((timeoutLength = tableValue(0, currentScreen, 1) >>> 16) > 0) {
				screenDeadline = screenEnterTime + timeoutLength;
			} else {
				screenDeadline = Integer.MAX_VALUE;
			}
		}
		changingScreen = false;
		// changed to a different node => full re-render
		requestRedraw(screen != from);
	}


	// if the node has an outgoing link, follow it and run cleanup;
	// returns whether a transition was started
	private static final boolean followSlot(int slot) {
		if (slotItems[slot] != -128) {
			activateSoftKey(slot);
			// clearHeldKeys() runs only when a link was actually followed.
			clearHeldKeys();
			return true;
		}
		return false;
	}


	// activate the queued node, if any
	private static boolean firePendingEvent() {
		if (pendingEvent != -1) {
			return activateItem(pendingEvent);
		}
		return false;
	}


	// activate node `item`; returns false when the activation is rejected
	// or moved to another node
	private static boolean activateItem(int item) {
		// The queued node is consumed even when the activation below is rejected.
		pendingEvent = -1;
		// If the current group's getExposedItem() already reports `item`, the transition is skipped
		// and only nextPage() and syncTextBoxItem() run.
		if (screenTextBox == null || screenTextBox.getExposedItem() != item) {
			int itemEntry;
			int previousScreen = currentScreen;
			if (!checkCondition((itemEntry = findMenuItemEntry(item)) & 0xff)) {
				return false;
			}
			runCommand(itemEntry >> 8 & 0xFF);
			// runCommand can move the current node; in that case false is returned.
			if (previousScreen != currentScreen) {
				return false;
			}
			return runAction(itemEntry >> 16);
		}
		screenTextBox.nextPage();
		syncTextBoxItem();
		return true;
	}


	// Runs one numbered game command.
	private static final void runCommand(int command) {
		switch (command) {
		case 1: {
			AppTHQindi app = AppTHQindi.application;
			app.loadScreenResources(app.resourceGroups, 4);
			return;
		}
		case 2: {
			AppTHQindi.application.rememberVolumeLevels();
			return;
		}
		case 3:
			splashImages = null;
			return;
		case 4: {
			confirmLanguage(languageIndex);
			return;
		}
		case 5: {
			int step = directionDeltaY(readDirection());
			if (step != 0) {
				selectLanguage(languageIndex + step);
				clearHeldKeys();
				heldGameActions = 0L;
				requestRedraw(true);
			}
			return;
		}
		case 6: {
			AppTHQindi app = AppTHQindi.application;
			levelTicks = 0;
			app.levelClock.start();
			app.clockState = 1;
			clearHeldKeys();
			heldGameActions = 0L;
			return;
		}
		case 7: {
			AppTHQindi.application.pauseGameClock(true);
			return;
		}
		case 8: {
			AppTHQindi.application.resumeGameClock(true);
			return;
		}
		case 9: {
			fadeOutMusic();
			playMusic(4, 100, 0);
			return;
		}
		case 10: {
			fadeOutMusic();
			playMusic(5, 100, 0);
			return;
		}
		case 11: {
			AppTHQindi.application.pauseGameClock(false);
			return;
		}
		case 12: {
			AppTHQindi.application.resumeGameClock(false);
			return;
		}
		case 13: {
			AppTHQindi app = AppTHQindi.application;
			app.levelClock.sample();
			levelTicks++;
			// This runs on the first tick only; the break skips the rest of the tick, including
			// the spawn step.
			if (!app.inStage && levelTicks == 1 && app.lastDoorUsed() == 0 && app.chapter == 0) {
				app.messageSprite = -1;
				app.messageTextId = 82;
				pendingEvent = 66;
				break;
			}
			// stageIndex 0..3 selects messageTextId 83..86.
			if (app.isStoryMode() && levelTicks == 1 && app.inStage && app.stageIndex < 4) {
				app.messageSprite = -1;
				app.messageTextId = 83 + app.stageIndex;
				pendingEvent = 66;
				break;
			}
			if (app.inStage) {
				if (goalFreezeTicks == 0) {
					int dir = readDirections(false);
					if (app.heroAnimation == 4) {
						dir = 0;
					}
					// Multiplication binds before the shift, so vertical input is
					// (directionDeltaY(dir) * 2000) >> 1, e.g. 1 gives 1000.
					int moveX = directionDeltaX(dir) * 2000;
					int moveY = directionDeltaY(dir) * 2000 >> 1;
					app.ceilingAbove = app.isUnderCeiling();
					if (moveY == 0) {
						app.verticalReleased = true;
					}
					int facing = app.heroFacingRight ? 1 : -1;
					int stopped = 0;
					if (app.heroMovement == 2) {
						if (app.heroAnimation != 4) {
							if (app.heroPose == 1) {
								app.heroSpeedX = facing * 2000 * 5;
							}
							if (app.heroPose == 2) {
								app.heroSpeedX = facing * 2000 * 7;
							}
						}
						if (moveY < 0 && !app.ceilingAbove) {
							app.heroMovement = 1;
							if (app.heroPose == 2) {
								app.heroSpeedY = moveY * 33;
							} else {
								app.heroSpeedY = moveY * 22;
							}
							app.heroPose = 1;
							app.heroSpeedX = facing * 2000 * 7;
							app.setHeroAnimation((byte) 3);
							playEffect(13, 100);
						} else if (app.heroPose == 1) {
							if (moveX > 0) {
								int limit = app.cameraFocusX + pixelsToWorld(AppTHQindi.frameWidth >> 1);
								// Pushing against the facing direction only has effect within
								// pixelsToWorld(frameWidth >> 1) of cameraFocusX, and then cancels
								// heroSpeedX and marks the tick as stopped.
								if (app.heroFacingRight || !app.heroFacingRight && app.heroX < limit) {
									app.heroSpeedX += moveX * 3;
									if (!app.heroFacingRight) {
										app.heroSpeedX = 0;
										stopped = 1;
									}
								}
							} else if (moveX < 0) {
								int limit = app.cameraFocusX - pixelsToWorld(AppTHQindi.frameWidth >> 1);
								if (!app.heroFacingRight || app.heroFacingRight && app.heroX > limit) {
									app.heroSpeedX += moveX * 3;
									if (app.heroFacingRight) {
										app.heroSpeedX = 0;
										stopped = 1;
									}
								}
							}
						}
					} else {
						app.cameraOffsetY += 64000;
					}
					if (moveY > 0 && app.verticalReleased) {
						if (app.heroMovement == 2) {
							// Operators group as (stageStandHeight - stageSlideHeight) >> 1. This
							// matches the offsets of the floor snap on landing, which place heroY
							// half of stageStandHeight or stageSlideHeight above the floor, so
							// switching heroPose from 1 to 2 keeps the bottom edge where it was.
							app.heroY += stageStandHeight - stageSlideHeight >> 1;
						}
						app.slideTicksLeft = 12;
						app.heroPose = 2;
						app.heroMovement = 1;
						app.verticalReleased = false;
						app.setHeroAnimation((byte) 2);
					}
					if (app.slideTicksLeft > 0) {
						app.slideTicksLeft--;
					}
					if (app.slideTicksLeft == 0 && app.heroPose == 2 && app.heroMovement == 2 && !app.ceilingAbove) {
						app.heroPose = 1;
						// This reverses the shift applied on starting the slide when heroPose goes
						// back to 1.
						app.heroY -= stageStandHeight - stageSlideHeight >> 1;
						app.setHeroAnimation((byte) 1);
					}
					app.heroY += app.heroSpeedY;
					if (app.heroSpeedY < 0 && app.hitsTileVertically(true) && app.heroMovement == 1) {
						if (app.heroSpeedY < 0) {
							// This reads as (-heroSpeedY) >> 1: upward speed on hitting the ceiling
							// becomes downward speed of half the size, e.g. -8000 gives 4000.
							app.heroSpeedY = -app.heroSpeedY >> 1;
						}
						// Snaps heroY just below ceiling tile heroTopRow, using the same
						// half-extent as the floor snap.
						app.heroY = (app.heroTopRow + 1) * pixelsToWorld(24) + (app.heroPose == 1 ? stageStandHeight >> 1 : stageSlideHeight >> 1);
					}
					app.heroSpeedY += 3000;
					app.heroX += app.heroSpeedX;
					boolean hitLeft = app.hitsTileHorizontally(true);
					boolean hitRight = app.hitsTileHorizontally(false);
					if (hitLeft && app.heroSpeedX < 0) {
						// The extra 1 unit past the tile edge keeps hitsTileHorizontally() from
						// reporting the same wall again next tick.
						app.heroX = app.heroRightColumn * pixelsToWorld(24) + (heroWidth >> 1) + 1;
						if (app.heroAnimation == 1) {
							app.setHeroAnimation((byte) 0);
						}
					}
					if (hitRight && app.heroSpeedX > 0) {
						app.heroX = app.heroRightColumn * pixelsToWorld(24) - (heroWidth >> 1) - 1;
						if (app.heroAnimation == 1) {
							app.setHeroAnimation((byte) 0);
						}
					}
					int hitWall = !hitLeft && !hitRight ? 0 : 1;
					if (hitWall == 0 && app.heroAnimation == 0 && stopped == 0) {
						app.setHeroAnimation((byte) 1);
					}
					if (app.heroAnimation == 1 && stopped != 0) {
						app.setHeroAnimation((byte) 0);
					}
					if (app.heroSpeedY > 0) {
						if (app.hitsTileVertically(false)) {
							if (app.heroMovement != 2 && app.heroPose != 2) {
								playEffect(14, 100);
							}
							// This reads as ((levelTicks - animationStartTick) & 1), so while
							// heroPose is 2 the landing effect is drawn only on alternate ticks.
							if (app.heroMovement != 2 && (app.heroPose != 2 || (levelTicks - app.animationStartTick & 1) == 0)) {
								spawnDust(app.heroX, app.heroY + (stageStandHeight >> 1) - (stageStandHeight >> 4) - (app.heroPose == 2 ? stageStandHeight >> 2 : 0),
										192 + randomInt(64), 3);
							}
							app.heroMovement = 2;
							app.heroSpeedY = 0;
							app.heroSpeedX = 0;
							app.heroY = app.heroBottomRow * pixelsToWorld(24) - (app.heroPose == 1 ? stageStandHeight >> 1 : stageSlideHeight >> 1);
							if (app.heroAnimation == 3) {
								app.setHeroAnimation((byte) 1);
							}
						} else {
							if (app.heroMovement == 2 && app.heroPose != 2) {
								app.setHeroAnimation((byte) 3);
							}
							app.heroMovement = 1;
						}
					}
					app.checkDeadlyTiles();
					app.cameraOffsetY -= fixedMultiply(app.cameraOffsetY, 2048);
					easeCamera(app.cameraFocusX, app.heroY + app.cameraOffsetY, 64, 64);
				}
			} else {
				int dir = readDirections(false);
				// fireReleased is rearmed only while isFireHeld() reports false, so each shot needs
				// the button released first; lashActive then blocks further shots until it is
				// cleared here, on heroAnimation 4 or on walking off a ledge.
				if (!isFireHeld()) {
					fireReleased = true;
				}
				if (app.heroAnimation == 4) {
					dir = 0;
					fireReleased = false;
					lashActive = false;
				}
				int moveX = directionDeltaX(dir) * 2400;
				int moveY = directionDeltaY(dir) * 2400 >> 1;
				app.ceilingAbove = app.isUnderCeiling();
				if (moveY == 0) {
					app.verticalReleased = true;
				}
				if (moveX == 0) {
					sideHeldSinceAttach = false;
				}
				int lookY = 0;
				if (app.heroMovement == 2) {
					int turned = 0;
					if (moveX != 0 && !lashActive) {
						if (moveX > 0) {
							app.heroFacingRight = true;
						} else {
							app.heroFacingRight = false;
						}
						if (app.heroPose == 2) {
							app.heroY -= hubStandHeight - hubCrouchHeight >> 1;
						}
						app.heroPose = 1;
						app.heroSpeedX = moveX << 2;
						app.setHeroAnimation((byte) 1);
						turned = 1;
					} else if (app.heroPose != 2 && !lashActive) {
						app.setHeroAnimation((byte) 0);
					}
					if (moveY > 0 && turned == 0 && !lashActive) {
						if (app.heroPose == 1) {
							app.heroY += hubStandHeight - hubCrouchHeight >> 1;
						}
						app.slideTicksLeft = 10;
						app.heroPose = 2;
						app.verticalReleased = false;
						ropeAnchorObject = -1;
						app.setHeroAnimation((byte) 2);
					}
					if (moveY < 0 && app.heroPose == 2) {
						app.heroPose = 1;
						app.setHeroAnimation((byte) 0);
						app.verticalReleased = false;
					}
				}
				int anchor;
				// verticalReleased becomes true only once vertical input returns to zero, so
				// holding up after another action does not immediately attach.
				if (moveY < 0 && !lashActive && app.heroPose != 2 && app.heroMovement != 3 && app.verticalReleased
						&& (anchor = app.findRopeAnchor(true)) != -1) {
					clearAction(Canvas.LEFT);
					clearAction(Canvas.RIGHT);
					ropeAnchorObject = anchor;
					ropeAngle = vectorAngle(packVector(ropeHandX - objectX[anchor], ropeHandY - objectY[anchor]));
					app.heroPose = 1;
					app.setHeroAnimation((byte) 6);
					ropeLength = 0;
					sideHeldSinceAttach = true;
					ropeReach = 1023;
					app.heroSpeedX = 0;
					app.heroSpeedY >>= 1;
					if (app.heroMovement == 1) {
						ropeReelTicks = 0;
					} else {
						ropeReelTicks = 10;
					}
					app.heroMovement = 3;
					playEffect(7, 100);
				}
				if (app.heroMovement == 3) {
					// ropeReach starts at 1023 and loses 200 per tick, the first decrement on the
					// attach tick itself, so it goes negative on the sixth decrement (23 to -177),
					// and only then does the pull start.
					ropeReach -= 200;
					pull: {
						if (ropeAnchorObject != -1) {
							if (ropeReach < 0) {
								if (ropeLength == 0) {
									int dx = objectX[ropeAnchorObject] - ropeHandX;
									int dy = objectY[ropeAnchorObject] - ropeHandY;
									// ropeLength was zeroed on attach, so the rest length is
									// measured once, on the first pull tick, from the current
									// distance to the anchor.
									ropeLength = fixedSquareRoot(fixedMultiply(dx, dx) + fixedMultiply(dy, dy));
								}
								// ropeReelTicks is 10 when the attach happened from a non-airborne
								// state and 0 otherwise; while it counts down, the rope reels in
								// 6000 per tick regardless of input.
								if (ropeReelTicks > 0) {
									ropeLength -= 6000;
									ropeReelTicks--;
									ropeReeling = true;
								} else {
									if (moveY < 0 && ropeLength > 35000) {
										ropeReeling = true;
										ropeLength -= 6000;
									} else {
										ropeReeling = false;
									}
									if (moveY > 0) {
										app.heroMovement = 1;
										ropeAnchorObject = -1;
										app.setHeroAnimation((byte) 9);
										break pull;
									}
								}
								// The rope never shortens below 35000, both from ropeReelTicks
								// reeling and from pressing up.
								if (ropeLength < 35000) {
									ropeLength = 35000;
								}
								int dx = objectX[ropeAnchorObject] - ropeHandX;
								int dy = objectY[ropeAnchorObject] - ropeHandY;
								int dist = fixedSquareRoot(fixedMultiply(dx, dx) + fixedMultiply(dy, dy));
								// dist is passed as the divisor argument to fixedDivide, so it is
								// forced to at least 1.
								if (dist == 0) {
									dist = 1;
								}
								int force = fixedDivide(dist - ropeLength, dist) << 8 >> 10;
								int pushX = fixedMultiply(dx, force);
								int pushY = fixedMultiply(dy, force);
								app.heroSpeedX += pushX;
								app.heroSpeedY += pushY;
								app.heroSpeedX -= fixedMultiply(app.heroSpeedX, 256);
								app.heroSpeedY -= fixedMultiply(app.heroSpeedY, 1024);
								app.heroSpeedY += 3000;
							} else {
								ropeAngle = vectorAngle(packVector(ropeHandX - objectX[ropeAnchorObject], ropeHandY - objectY[ropeAnchorObject]));
							}
						}
					}
					// sideHeldSinceAttach is set on attach and cleared only when horizontal input
					// is zero, so a sideways release needs the horizontal key let go and pressed
					// again.
					if (ropeAnchorObject != -1 && !sideHeldSinceAttach) {
						if (moveX > 0) {
							app.heroMovement = 1;
							app.heroSpeedX = 12000;
							app.heroSpeedY = -6000;
							ropeAnchorObject = -1;
							app.heroFacingRight = true;
							app.setHeroAnimation((byte) 9);
							clearAction(Canvas.UP);
						} else if (moveX < 0) {
							app.heroMovement = 1;
							app.heroSpeedX = -12000;
							app.heroSpeedY = -6000;
							ropeAnchorObject = -1;
							app.heroFacingRight = false;
							app.setHeroAnimation((byte) 9);
							clearAction(Canvas.UP);
						}
					}
				}
				if (isFireHeld() && app.heroMovement == 2 && !lashActive && fireReleased) {
					if (app.heroPose == 2) {
						app.heroY -= hubStandHeight - hubCrouchHeight >> 1;
					}
					app.heroPose = 1;
					int shot = spawnObject((byte) 8, app.heroX, app.heroY - 30000);
					if (shot != -1) {
						objectValueA[shot] = app.heroFacingRight ? 50000 : -50000;
						objectValueB[shot] = 4;
						lashActive = true;
						app.setHeroAnimation((byte) 5);
					}
					fireReleased = false;
					playEffect(7, 100);
				}
				app.heroX += app.heroSpeedX;
				app.heroY += app.heroSpeedY;
				if (app.heroMovement != 3) {
					app.heroSpeedY += 3000;
				}
				if (app.heroSpeedX < 0 && app.hitsTileHorizontally(true)) {
					app.heroX = app.heroRightColumn * pixelsToWorld(24) + (heroWidth >> 1) + 1;
				}
				if (app.heroSpeedX > 0 && app.hitsTileHorizontally(false)) {
					app.heroX = app.heroRightColumn * pixelsToWorld(24) - (heroWidth >> 1) - 1;
				}
				// While attached, landing is tested only once the forced reel (ropeReelTicks) has
				// run out.
				if (app.heroSpeedY > 0 && (app.heroMovement != 3 || ropeReelTicks == 0)) {
					if (app.hitsTileVertically(false)) {
						if (app.heroMovement == 1) {
							spawnDust(app.heroX, app.heroY + (hubStandHeight >> 1) - (hubStandHeight >> 4), 256, 5);
							playEffect(14, 100);
						}
						app.heroMovement = 2;
						ropeAnchorObject = -1;
						app.heroSpeedY = 0;
						app.heroSpeedX = 0;
						app.heroY = app.heroBottomRow * pixelsToWorld(24) - (app.heroPose == 1 ? hubStandHeight >> 1 : hubCrouchHeight >> 1);
					} else {
						if (app.heroMovement == 2) {
							lashActive = false;
							// On walking off a ledge, horizontal speed is quartered.
							app.heroSpeedX >>= 2;
							app.setHeroAnimation((byte) 9);
						}
						if (app.heroMovement != 3) {
							app.heroMovement = 1;
						}
					}
				}
				app.updateHandPosition();
				app.checkDeadlyTiles();
				int lookX = app.heroFacingRight ? 100000 : -100000;
				if (app.heroMovement == 3) {
					lookX = 0;
				}
				if (app.heroPose == 2) {
					lookY = 100000;
				}
				if (moveY < 0) {
					lookY = -80000;
				}
				easeCamera(app.heroX + lookX, app.heroY + (app.heroSpeedY << 2) + lookY, 40, 40);
				app.cameraFocusX = app.heroX + lookX;
			}
			if (app.heroY - pixelsToWorld(160) > cameraMaxY) {
				app.killHero();
			}
			// Downward speed is capped at (tileWorldSize >> 8) * 220.
			if (app.heroSpeedY > (tileWorldSize >> 8) * 220) {
				app.heroSpeedY = (tileWorldSize >> 8) * 220;
			}
			if (!app.inStage) {
				app.updateObjects();
			} else {
				app.updateObjects();
				int step = app.heroFacingRight ? 1 : -1;
				// In this mode cameraFocusX advances 10000 per tick in the facing direction and is
				// kept between cameraMinX and cameraMaxX.
				if (app.heroMovement != 0 && goalFreezeTicks == 0 && (app.heroMovement != 1 || app.heroSpeedX != 0)) {
					app.cameraFocusX += step * 10000;
					app.cameraFocusX = clamp(app.cameraFocusX, cameraMinX, cameraMaxX);
				}
				int margin = pixelsToWorld(48);
				if (goalFreezeTicks > 0) {
					goalFreezeTicks--;
				}
				if (!scrollingBack) {
					if (app.heroX > app.cameraFocusX - margin) {
						app.cameraFocusX = app.heroX + margin;
					}
					// This turns the player back once past mapColumns - 2 columns, or when
					// stageGoalTaken is set and goalFreezeTicks has run out.
					if (stageGoalTaken && goalFreezeTicks == 0 || app.heroLeftColumn >= mapColumns - 2) {
						app.heroFacingRight = false;
						if (app.heroSpeedX > 0) {
							app.heroSpeedX = 0;
						}
					}
				} else if (app.heroX < app.cameraFocusX + margin) {
					app.cameraFocusX = app.heroX - margin;
				}
				if (!app.heroFacingRight && app.heroX < cameraX + margin) {
					scrollingBack = true;
				}
				// Drifting further than this from cameraFocusX ends the run through killHero(),
				// like falling past cameraMaxY.
				if (abs(app.heroX - app.cameraFocusX) > pixelsToWorld(AppTHQindi.frameWidth >> 1) + (heroWidth << 1)) {
					app.killHero();
				}
			}
			// Every third tick, try to place an object on a random visible tile.
			if (levelTicks % 3 == 0) {
				int cols = mapColumns;
				int rows = mapRows;
				int left = viewLeft() / 24;
				int top = viewTop() / 24 + 1;
				int lastCol = cols - 1;
				int viewRight = left + 11 - 1;
				int right = lastCol < viewRight ? lastCol : viewRight;
				int lastRow = rows - 1;
				int viewBottom = top + 15 - 1;
				// The bottom row of the view is left out so the tileY + 1 lookup stays inside the
				// map; top starts one row down so tileY - 1 stays inside as well.
				int bottom = (lastRow < viewBottom ? lastRow : viewBottom) - 1;
				int tileX = left + randomInt(right - left);
				int tileY = top + randomInt(bottom - top);
				int pixelY = tileY * 24 + 12;
				int pixelX = tileX * 24 + 12;
				if (isInsideMap(tileX, tileY) && isInsideMap(tileX, tileY - 1) && isSolidTile(tileAt(tileX, tileY))) {
					if (randomInt(20) < 15) {
						if (pixelY < worldToPixels(app.heroY) && !isSolidTile(tileAt(tileX, tileY + 1))) {
							int kind = 2 + randomInt(2);
							int slot = spawnObject((byte) 23, pixelsToWorld(pixelX), pixelsToWorld(pixelY));
							if (slot != -1) {
								objectMode[slot] = (byte) kind;
								objectValueB[slot] = gameClockMillis();
							}
							break;
						}
					} else {
						int slot;
						if (!isSolidTile(tileAt(tileX, tileY - 1)) && (slot = spawnObject((byte) 24, pixelsToWorld(pixelX), pixelsToWorld(pixelY - 12))) != -1) {
							objectValueB[slot] = gameClockMillis();
						}
					}
				}
			}
			return;
		}
		case 14: {
			AppTHQindi app = AppTHQindi.application;
			if (app.isStoryMode()) {
				app.storyTime += levelTicks;
			}
			// The reading from levelClock.time() is saved before stop().
			app.lastLevelTime = app.levelClock.time();
			app.levelClock.stop();
			app.clockState = 0;
			return;
		}
		case 15: {
			int step = directionDeltaY(readDirection());
			if (step != 0) {
				int count = getListSize();
				// Adding count first keeps the index non-negative for step -1, e.g. count 5, index
				// 0, step -1 gives 4.
				setListSelection((count + getListSelection() + step) % count);
				heldGameActions = 0L;
				clearHeldKeys();
				requestRedraw(true);
				return;
			}
			AppTHQindi.application.changeVolumeLevel();
			return;
		}
		case 16: {
			TextBox box = currentTextBox();
			box.setScrolling(!box.isScrolling());
			refreshMenu();
			return;
		}
		case 17: {
			try {
				// If platformRequest throws, V_2 keeps its previous value.
				V_2 = AppTHQindi.application.platformRequest(f_7);
			} catch (Exception e) {
			}
			return;
		}
		case 18: {
			AppTHQindi app = AppTHQindi.application;
			app.loadScreenResources(app.resourceGroups, 32);
			return;
		}
		case 19: {
			AppTHQindi app = AppTHQindi.application;
			app.loadScreenResources(app.resourceGroups, 0);
			return;
		}
		case 20: {
			stopAllSounds();
			resourcesStale = true;
			return;
		}
		case 21: {
			setListSelection(languageIndex);
			return;
		}
		case 22: {
			TextBox box = currentTextBox();
			if (box.isScrolling() && !TextBox.isStillScrolling()) {
				pendingEvent = 70;
			}
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
			}
			return;
		}
		case 23: {
			AppTHQindi.application.loadScreenResources(1, 1);
			return;
		}
		case 24: {
			AppTHQindi.application.loadScreenResources(3, 0);
			return;
		}
		case 25:
			setSoundEnabled(true);
			return;
		case 26: {
			AppTHQindi.application.savedMusicLevel = 0;
			setSoundEnabled(false);
			return;
		}
		case 27:
			S_2 = true;
			return;
		case 28:
			AppTHQindi.application.changeVolumeLevel();
			return;
		case 29:
			return;
		case 30:
			toggleMusic();
			return;
		case 31:
			toggleSoundEffects();
			return;
		case 32: {
			int action = listSelections[currentScreen];
			if (action == 1) {
				toggleMusic();
			} else if (action == 2) {
				toggleSoundEffects();
			}
			return;
		}
		case 33: {
			try {
				gameLinkMustExit = AppTHQindi.application.platformRequest(gameLinkUrl);
			} catch (Exception e) {
			}
			return;
		}
		case 34:
			stopAllSounds();
			return;
		case 35: {
			playMenuMusic();
			return;
		}
		case 36: {
			// Buffers are recreated only when missing or the wrong size: 264x360, 240x320, and a
			// pixel array of 240 * 320 = 76800.
			if (tileBufferImage != null && (tileBufferImage.getWidth() != 264 || tileBufferImage.getHeight() != 360)) {
				tileBufferImage = null;
			}
			if (tileBufferImage == null) {
				tileBufferImage = Image.createImage(264, 360);
				tileBufferGraphics = tileBufferImage.getGraphics();
			}
			tileBufferStale = true;
			if (scratchImage != null && (scratchImage.getWidth() != 240 || scratchImage.getHeight() != 320)) {
				scratchGraphics = null;
				scratchImage = null;
			}
			if (scratchImage == null) {
				scratchImage = Image.createImage(240, 320);
				scratchGraphics = scratchImage.getGraphics();
			}
			if (scratchPixels == null || scratchPixels.length != 240 * 320) {
				scratchPixels = new int[240 * 320];
			}
			String flag = AppTHQindi.application.getAppProperty("Enable-Cheats");
			// A flag is on only when the property, trimmed, equals exactly "TRUE"; an absent
			// property leaves it off.
			cheatsEnabled = (flag != null && "TRUE".equals(flag.trim()));
			String demo = AppTHQindi.application.getAppProperty("Demo-Mode");
			U_2 = (demo != null && "TRUE".equals(demo.trim()));
			f_7 = AppTHQindi.application.getAppProperty("Demo-URL");
			readGameLinkProperties();
			return;
		}
		case 37: {
			tileBufferImage = null;
			tileBufferGraphics = null;
			scratchGraphics = null;
			scratchImage = null;
			return;
		}
		case 38: {
			if (AppTHQindi.application.loadScreenResources(256, 0)) {
				System.gc();
			}
			return;
		}
		case 39: {
			AppTHQindi.application.loadScreenResources(3, 64);
			return;
		}
		case 40: {
			stopAllSounds();
			return;
		}
		case 41: {
			AppTHQindi app = AppTHQindi.application;
			app.inStage = true;
			int slot;
			if (app.isStoryMode()) {
				// slot is chapter * 4 + lastDoorUsed() - 1; its parity picks 64 (even) or 128 (odd)
				// to OR with 0x25.
				slot = (app.chapter << 2) + (app.lastDoorUsed() - 1);
			} else {
				slot = selectedLevel;
			}
			app.loadScreenResources(0x25 | (((slot & 1) == 0) ? 64 : 128), 72);
			return;
		}
		case 42: {
			AppTHQindi.application.loadScreenResources(3, 64);
			return;
		}
		case 43: {
			AppTHQindi app = AppTHQindi.application;
			app.loadScreenResources(app.resourceGroups, 64);
			return;
		}
		case 44: {
			AppTHQindi app = AppTHQindi.application;
			// pictureFadeOutStart is set by command 45; -1 disables the 1000 timeout.
			if (app.pictureFadeOutStart != -1 && appClock.time() - 1000 > app.pictureFadeOutStart) {
				pendingEvent = 70;
			}
			if (!app.pictureFadedIn && timeOnScreen() > 1000) {
				app.pictureFadedIn = true;
				refreshMenu();
			}
			return;
		}
		case 45: {
			AppTHQindi.application.pictureFadeOutStart = appClock.time();
			refreshMenu();
			return;
		}
		case 46: {
			AppTHQindi.application.loadScreenResources(13, 80);
			return;
		}
		case 47: {
			AppTHQindi.application.gameMode = 1;
			return;
		}
		case 48: {
			AppTHQindi app = AppTHQindi.application;
			app.hasSavedGame = true;
			app.resetProgress(false, false);
			return;
		}
		case 49: {
			AppTHQindi app = AppTHQindi.application;
			app.inStage = false;
			app.loadScreenResources(13, 72);
			return;
		}
		case 50: {
			AppTHQindi app = AppTHQindi.application;
			app.chapterProgress = 0;
			app.chapter++;
			if (app.chapter == 4) {
				// bestStoryTime == 0 counts as no best yet, so the first storyTime is always stored.
				if (app.storyTime < app.bestStoryTime || app.bestStoryTime == 0) {
					app.bestStoryTime = app.storyTime;
				}
			}
			savedFacingRight = true;
			return;
		}
		case 51: {
			AppTHQindi.application.loadScreenResources(3, 0);
			return;
		}
		case 52: {
			if (!TextBox.isStillScrolling()) {
				pendingEvent = 70;
			}
			return;
		}
		case 53: {
			AppTHQindi.application.storyPicture = null;
			return;
		}
		case 54: {
			AppTHQindi.application.loadScreenResources(19, 64);
			return;
		}
		case 55: {
			enableLoadingSpinner();
			return;
		}
		case 56: {
			AppTHQindi.application.gameMode = 0;
			return;
		}
		case 57: {
			AppTHQindi.application.gameMode = 3;
			return;
		}
		case 58: {
			earnedHudIcon = 0;
			AppTHQindi.application.gameMode = 2;
			return;
		}
		case 59: {
			enableLoadingSpinner();
			AppTHQindi.application.startScreenMusic();
			return;
		}
		case 60: {
			return;
		}
		case 61: {
			int dir = directionDeltaX(readDirection());
			int now = appClock.time();
			if (dir != 0) {
				slideDirection = dir;
				finishSlide();
				// A repeat within the running duration restarts the ease from the current time and
				// returns without calling requestRedraw(true).
				if (now - scrollEaseStart <= scrollEaseDuration) {
					int speed = slideDistance();
					// The duration is speed * 5 ms, e.g. speed 40 gives 200 ms.
					scrollEaseDuration = speed * 500 / 100;
					scrollEaseFrom = -speed * dir;
					scrollEaseStart = now;
					clearHeldKeys();
					heldGameActions = 0L;
					return;
				}
				int speed = slideDistance();
				scrollEaseDuration = speed * 500 / 100;
				scrollEaseFrom = -speed * dir;
				scrollEaseStart = now;
				clearHeldKeys();
				heldGameActions = 0L;
				requestRedraw(true);
			}
			if (scrollEaseFrom != 0) {
				int elapsed = now - scrollEaseStart;
				if (elapsed >= scrollEaseDuration) {
					finishSlide();
				} else {
					// The sin argument runs from 0 up to just under 128 as elapsed nears
					// scrollEaseDuration.
					slideOffsetX = (65536 - sin(elapsed * 128 / scrollEaseDuration)) * scrollEaseFrom >> 16;
				}
				requestRedraw(true);
			}
			return;
		}
		case 62: {
			scrollEaseStart = -1;
			finishSlide();
			clearHeldKeys();
			heldGameActions = 0L;
			return;
		}
		default:
			break;
		}
	}


    // Runs a menu action code; returns false only for the empty action 0
    private static final boolean runAction(int action) {
        // Action codes: 0 does nothing, -3 only reports success, -2 opens the screen of the
        // selected list item, -1 clears the menu and exits, -4 passes parentScreens[currentScreen]
        // to enterScreen() with true, and codes from 81 up index conditional chains in table 2.
        if (action == 0) {
            return false;
        }
        if (action == -3) {
            return true;
        }
        if (action == -2) {
            int selected = listSelections[currentScreen];
            activateItem(listItems[selected]);
        } else if (action == -1) {
            currentScreen = 0;
            clearMenuItems();
            application.destroyApp(true);
            application.notifyDestroyed();
        } else if (action == -4) {
            enterScreen(parentScreens[currentScreen], true);
        } else {
            if (action >= 81) {
                // Conditional action: walk the entries until one whose condition holds
                int row = tableValue(2, action - 81, 0);
                while (true) {
                    int entry;
                    if (checkCondition((entry = tableValue(3, row, 0)) & 0xff)) {
                        runCommand(entry >> 8 & 0xff);
                        // The follow-up runs recursively; a zero follow-up returns false, which
                        // this call does not pass on.
                        runAction(entry >>> 16);
                        return true;
                    }
                    row++;
                }
            }
            enterScreen(action, false);
        }
        return true;
    }


    // Evaluates a condition code; values above 127 negate the result
    private static final boolean checkCondition(int condition) {
        boolean result = true;
        // Bit 7 only inverts the result, so 139 is the negation of condition 11. Unknown codes,
        // including 0, leave result true, so an item without a condition stays visible.
        switch (condition & 0x7f) {
            case 1:
                result = !(application.savedMusicLevel == soundLevels[1] && application.savedEffectsLevel == soundLevels[0]);
                break;
            case 2:
                {
                    String optionsProperty;
                    // Without the property all five built-in languages are offered; with it, only
                    // listed codes that are also built in are kept, in the property's order.
                    if ((optionsProperty = application.getAppProperty("Multi-Language-Options")) == null) {
                        languageCodes = "en,pl,cs,tr,ru";
                    } else {
                        String options;
                        int count = countListEntries(options = optionsProperty.trim());
                        StringBuffer buffer = new StringBuffer();
                        for (int index = 0; index < count; index++) {
                            String language = getListItem(options, index, ',');
                            if (indexInList("en,pl,cs,tr,ru", language) != -1) {
                                if (buffer.length() != 0) {
                                    buffer.append(",");
                                }
                                buffer.append(language);
                            }
                        }
                        languageCodes = buffer.toString();
                    }
                    languageCount = countListEntries(languageCodes);
                    // languageIndex is reset before loadRecord("indila") so that anything outside
                    // 0..languageCount-1 afterwards counts as no stored choice; the code then falls
                    // back to selectLanguage(0) and the condition asks for a choice.
                    languageIndex = -1;
                    boolean needsChoice;
                    if (languageCount == 1) {
                        selectLanguage(0);
                        needsChoice = false;
                    } else {
                        loadRecord("indila");
                        if (languageIndex >= 0 && languageIndex < languageCount) {
                            selectLanguage(languageIndex);
                            needsChoice = false;
                        } else {
                            languageIndex = -1;
                            selectLanguage(0);
                            needsChoice = true;
                        }
                    }
                    result = needsChoice;
                    break;
                }
            case 3:
                result = currentTextBox().isScrolling();
                break;
            case 4:
                result = languageCount > 1;
                break;
            case 5:
                result = getListSelection() != languageIndex;
                break;
            case 6:
                {
                    int selected;
                    result = (selected = listSelections[currentScreen]) == 1 || selected == 2;
                    break;
                }
            case 7:
                result = gameLinkEnabled;
                break;
            case 8:
                result = collectiblesTaken == collectibleTotal;
                break;
            case 9:
                result = application.visitedStagesMask == 0;
                break;
            case 10:
                result = application.isSelectedStageUnlocked();
                break;
            case 11:
                result = true;
                break;
            case 12:
                result = timeOnScreen() > 1000 && application.pictureFadeOutStart == -1;
                break;
            case 13:
                result = application.hasSavedGame && !application.isLevelSelectOpen();
                break;
            case 14:
                result = application.isLevelSelectOpen();
                break;
            case 15:
                result = application.isStoryMode();
                break;
            case 16:
                result = application.isCollectMode();
                break;
            case 17:
                result = !application.inStage;
                break;
            case 18:
                result = !U_2;
                break;
            case 19:
                result = application.gameMode == 3;
                break;
            case 20:
                result = application.gameMode != 3;
                break;
            case 21:
                result = U_2;
                break;
            case 22:
                result = !U_2;
                break;
            default:
                break;
        }
        if (condition > 127) {
            if (!result) {
                return true;
            }
            return false;
        }
        return result;
    }


    /**
     * Applies a change of screenTextBox.getExposedItem() to the menu; -128 is the empty marker for
     * both items and slots.
     */
    private static void syncTextBoxItem() {
        if (screenTextBox != null) {
            int panelItem = screenTextBox.getExposedItem();
            if (shownTextBoxItem != panelItem) {
                // The items in fixed slots 0 and 5 are cleared before the new state is applied.
                removeMenuItem(slotItems[0]);
                removeMenuItem(slotItems[5]);
                if (panelItem != -128) {
                    // shownTextBoxItem is written before the call, so the syncTextBoxItem() reached
                    // again through refreshMenu() and addVisibleMenuItems() sees no change and
                    // stops.
                    shownTextBoxItem = panelItem;
                    addMenuItem(panelItem);
                } else {
                    shownTextBoxItem = -128;
                    refreshMenu();
                }
                requestRedraw(true);
            }
        }
    }


    // Rebuilds the current menu when any item's visibility condition no longer matches its state
    static final void refreshMenu() {
        // The mask holds 64 bits, one per item, with item number byte index * 8 + bit. The first
        // item whose condition result differs from isMenuItemShown triggers a full rebuild.
        if (!changingScreen) {
            byte[] mask = screenItemMasks[currentScreen];
            boolean changed = false;
            outer:
            for (int byteIndex = 0; byteIndex < 8; byteIndex++) {
                byte bits = mask[byteIndex];
                int item = byteIndex << 3;
                for (int bit = 0; bit < 8; bit++) {
                    if ((bits & 1 << bit) != 0) {
                        if (checkCondition(findMenuItemEntry(item) & 0xff)) {
                            if (!isMenuItemShown(item)) {
                                changed = true;
                                break outer;
                            }
                        } else if (isMenuItemShown(item)) {
                            changed = true;
                            break outer;
                        }
                    }
                    item++;
                }
            }
            if (!changed) {
                return;
            }
            clearMenuItems();
            addVisibleMenuItems();
            requestRedraw(true);
            return;
        }
    }


    // Looks up the condition code of an item on the current screen, 0 if none
    private static final int findMenuItemEntry(int item) {
        // Table 4 rows hold a key (screen in the low 16 bits, item above) and the item's
        // condition; for screen 3, item 5 the key is 3 | 5 << 16 = 327683.
        int key = currentScreen | item << 16;
        // tableColumnCounts[4] is the row width of table 4, so this is its row count.
        int rows = tableValues[4].length / tableColumnCounts[4];
        int found = -1;
        for (int row = 0; row < rows; row++) {
            if (tableValue(4, row, 0) == key) {
                found = row;
                break;
            }
        }
        if (found == -1) {
            return 0;
        }
        return tableValue(4, found, 1);
    }


    /**
     * Adds every masked item whose condition holds, in item order, so the list follows item
     * numbers.
     */
    private static final void addVisibleMenuItems() {
        byte[] mask = screenItemMasks[currentScreen];
        for (int byteIndex = 0; byteIndex < 8; byteIndex++) {
            byte bits = mask[byteIndex];
            int item = byteIndex << 3;
            for (int bit = 0; bit < 8; bit++) {
                if ((bits & 1 << bit) != 0 && checkCondition(findMenuItemEntry(item) & 0xff)) {
                    addMenuItem(item);
                }
                item++;
            }
        }
        int selected;
        // Clamps the selection to the last list item; with an empty list listItemCount - 1 is -1,
        // so any positive selection becomes -1.
        if ((selected = listSelections[currentScreen]) > 0 && selected > listItemCount - 1) {
            listSelections[currentScreen] = listItemCount - 1;
        }
        // Forcing shownTextBoxItem to -128 makes syncTextBoxItem() re-add the current screenTextBox
        // state item unless that state is itself -128.
        shownTextBoxItem = -128;
        syncTextBoxItem();
    }


    private static void addMenuItem(int item) {
        int slot;
        // Table 1 column 0 gives the slot: 2 means the growing list listItems, any other value a
        // single fixed slot in slotItems that the new item replaces. listItems needs room for every
        // list item of a screen.
        if ((slot = tableValue(1, item, 0)) == 2) {
            listItems[listItemCount++] = item;
            return;
        }
        slotItems[slot] = item;
    }


    private static void removeMenuItem(int item) {
        if (item == -128) {
            return;
        }
        int slot;
        if ((slot = tableValue(1, item, 0)) == 2) {
            for (int index = 0; index < listItemCount; index++) {
                if (listItems[index] == item) {
                    // Shifts the tail left by one; entries past listItemCount keep their old values
                    // and are not read.
                    System.arraycopy(listItems, index + 1, listItems, index, listItems.length - (index + 1));
                    listItemCount--;
                    return;
                }
            }
            return;
        }
        slotItems[slot] = -128;
    }


    private static final boolean isMenuItemShown(int item) {
        int slot;
        if ((slot = tableValue(1, item, 0)) == 2) {
            boolean found = false;
            for (int index = 0; index < listItemCount; index++) {
                if (listItems[index] == item) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return true;
            }
            return false;
        }
        if (slotItems[slot] == item) {
            return true;
        }
        return false;
    }


    private static final void clearMenuItems() {
        // Setting listItemCount to 0 empties the list without clearing listItems.
        listItemCount = 0;
        for (int index = 0; index < slotItems.length; index++) {
            slotItems[index] = -128;
        }
    }


    private static int scaleByLoadProgress(int value) {
        // Scales value by loadProgress[1] / loadProgress[0], or returns it as is when
        // loadProgress[0] is 0. With loadProgress = {4, 2} and value 100 the result is 50 normally,
        // 25 on screen 21 and 75 on screen 22, since 22 falls through to 21.
        int numerator = loadProgress[1];
        int denominator;
        if ((denominator = loadProgress[0]) == 0) {
            numerator = 1;
            denominator = 1;
        }
        switch (currentScreen) {
            case 22:
                numerator += denominator;
                // fall through
            case 21:
                denominator <<= 1;
                break;
            default:
                break;
        }
        return numerator * value / denominator;
    }


    private static void resetTextBuilder(String text) {
        textBuilder.setLength(0);
        if (text != null) {
            textBuilder.append(text);
        }
    }


    // Draws with a temporary color, then restores the previous one
    private static void fillTranslucentRect(Graphics graphics, int x, int y, int width, int height, int color) {
        int previousColor = graphics.getColor();
        setArgbColor(graphics, color);
        fillRect(graphics, x, y, width, height);
        graphics.setColor(previousColor);
    }


    private static void drawPixels(Graphics graphics, int[] pixels, int offset, int scanLength, int x, int y, int width, int height, boolean transparency) {
        if (width > 0 && height > 0) {
            // 8888 is the ARGB pixel format
            DirectUtils.getDirectGraphics(graphics).drawPixels(pixels, transparency, offset, scanLength, x, y, width, height, 0, 8888);
        }
    }


    // Fills scratchPixels with an animated wave band; mode selects amplitude and direction
    private static void addFlameLayer(int bufferWidth, int bufferHeight, int phase, int mode) {
        // scratchPixels is filled backwards from index 639 in steps of 18, one run per step; the first run
        // gets the highest shade, just under 256, and the last gets 0.
        int position = 639;
        int base = 18 + ((sin(phase << 6) << 1 >> 16) + 2);
        int extended = base + ((sin(phase << 3) << 2 >> 16) + 4);
        int rows = extended - abs((sin(phase << 4) << 1 >> 16) * sin(phase * 12 + 100) >> 16);
        int row = rows;
        while (--row >= 0) {
            int angle = (rows - row * row / rows) * 140 / rows;
            int offset = (sin(angle + 20) << 2 >> 8) - ((rows - row << 2) / rows << 6)
                    + (sin((phase << 6) + (row << 4)) >> 7);
            int startJitter = sin((phase << 4) + 300 + (row << 3)) + sin((phase << 5) + 100) >> 16;
            int endJitter = sin((phase << 4) + (row << 3)) + sin((phase << 5) + 30) >> 15;
            int value = (row << 8) / rows;
            // Mode 0 uses the full offset, mode 1 three eighths of it, and modes 2 and 3 the same
            // amounts mirrored.
            if (mode == 0) {
                offset >>= 8;
            }
            if (mode == 1) {
                offset = (offset >> 1) - (offset >> 3) >> 8;
            }
            if (mode == 2) {
                offset = -offset >> 8;
            }
            if (mode == 3) {
                offset = -((offset >> 1) - (offset >> 3)) >> 8;
            }
            int from = position + offset + startJitter;
            int to = position + offset + endJitter;
            // The jitters can cross, so the ends are swapped to keep the fill running forward.
            if (from > to) {
                int swap = from;
                from = to;
                to = swap;
            }
            while (from <= to) {
                scratchPixels[from++] = value;
            }
            position -= 18;
        }
        // Sets four entries to 255 in each of four rows 36 apart: 635-638, 599-602, 563-566 and
        // 527-530.
        int mark = 635;
        for (int step = 0; step < 4; step++) {
            scratchPixels[mark] = 255;
            scratchPixels[mark - 36] = 255;
            scratchPixels[mark - 72] = 255;
            scratchPixels[mark++ - 108] = 255;
        }
    }


    // Converts tile units to fixed-point world units
    private static int pixelsToWorld(int pixels) {
        // One unit is 2048 world units, so pixelsToWorld(62) is 126976. The product stays within int range
        // only up to 43690 units.
        return pixels * 49152 / 24;
    }


    // Converts fixed-point world units to tile units
    private static int worldToPixels(int world) {
        // Integer division truncates towards zero, so negative values round up, not down.
        return world * 24 / 49152;
    }


    // Table sine over a 512-step circle
    private static int sin(int angle) {
        int index;
        // sineTable holds the first quarter wave in 129 entries, 0..128 inclusive, and the other three
        // quarters mirror it; masking with 0x1ff also wraps negative angles.
        switch ((index = angle & 0x1ff) >> 7) {
            case 0:
                return sineTable[index];
            case 1:
                return sineTable[256 - index];
            case 2:
                return -sineTable[index - 256];
            default:
                return -sineTable[512 - index];
        }
    }


    private static int cos(int angle) {
        // 128 steps are a quarter turn.
        return sin(angle + 128);
    }


    // Eases the camera towards the target position
    private static void easeCamera(int targetX, int targetY, int speedX, int speedY) {
        // Each call closes speed/256 of the remaining gap: with speed 64 and a gap of 1000 the
        // camera moves 250. The vertical target sits pixelsToWorld(62) above the given point.
        cameraTargetX = clamp(targetX, cameraMinX, cameraMaxX);
        cameraTargetY = clamp(targetY - pixelsToWorld(62), cameraMinY, cameraMaxY);
        cameraX -= (cameraX - cameraTargetX) * speedX >> 8;
        cameraY -= (cameraY - cameraTargetY) * speedY >> 8;
    }


    private static void startIconFlight(int startX, int startY, int targetX, int targetY, int sprite) {
        // While iconFlying is set further requests are ignored, so the first one stands until iconFlying is
        // cleared.
        if (!iconFlying) {
            flyStartX = startX;
            flyStartY = startY;
            iconFlightTargetX = targetX;
            iconFlightTargetY = targetY;
            iconFlightSprite = sprite;
            iconFlying = true;
            iconFlightStartTime = gameClockMillis();
        }
    }


    private static int seededRandom(int seed) {
        // The mask keeps the result non-negative, so % in randomBelow() stays in 0..bound-1.
        return (seed ^ 0xdeece66d) * -554899859 + 11 & 0x7fffffff;
    }


    // Pseudo-random value in [0, bound)
    private static int randomBelow(int bound) {
        // randomSeed advances on every call; bound must be positive or the division throws.
        return seededRandom(++randomSeed) % bound;
    }


    private static void spawnDust(int x, int y, int angle, int particleCount) {
        int index;
        if ((index = spawnObject((byte) 13, x, y)) != -1) {
            objectMode[index] = (byte) particleCount;
            objectValueA[index] = angle;
            objectValueB[index] = gameClockMillis();
        }
    }


    private static void spawnDebris(int x, int y, int angle, int particleCount) {
        int index;
        if ((index = spawnObject((byte) 14, x, y)) != -1) {
            objectMode[index] = (byte) particleCount;
            objectValueA[index] = 256;
            objectValueB[index] = gameClockMillis();
        }
    }


    private static void spawnEnemyDeath(int x, int y, int enemyType, int facing) {
        int index;
        if ((index = spawnObject((byte) 28, x, y)) != -1) {
            objectMode[index] = (byte) enemyType;
            objectValueA[index] = facing;
            objectAnimationStart[index] = levelTicks;
        }
        int splatterCount = 6;
        // The second object is requested even when the first got no slot.
        int splatterSlot = spawnObject((byte) 30, x, y);
        if (application.redEffects) {
            splatterCount = 12;
        }
        if (splatterSlot != -1) {
            objectMode[splatterSlot] = (byte) splatterCount;
            objectValueB[splatterSlot] = gameClockMillis();
        }
    }


    private static void spawnSparkle(int x, int y, int color) {
        int index;
        if ((index = spawnObject((byte) 22, x, y)) != -1) {
            objectMode[index] = 5;
            objectValueB[index] = gameClockMillis();
            objectValueC[index] = color;
        }
    }


    // Lifetime of an object by its type
    private static int objectLifetime(int index) {
        switch (objectTypes[index]) {
            case 13:
                return 1500;
            case 14:
                return 700;
            case 21:
                return 4000;
            case 22:
                return 1000;
            case 23:
                return 6000;
            case 24:
                return 2000;
            case 25:
                return 1000;
            default:
                return 1000;
        }
    }


    private static boolean isReleasedWhenFar(int index) {
        switch (objectTypes[index]) {
            case 7:
            case 13:
            case 14:
            case 20:
            case 21:
            case 23:
            case 24:
            case 27:
                return true;
            default:
                return false;
        }
    }


    // Takes a free object slot, resets it and returns its index, or -1 if all are in use
    private static int spawnObject(byte type, int x, int y) {
        // A type of -1 marks a free slot; there are 200 slots.
        int free = -1;
        for (int index = 0; index < 200; index++) {
            if (objectTypes[index] == -1) {
                free = index;
                break;
            }
        }
        if (free != -1) {
            // Every per-slot array is reset so nothing from the slot's previous object carries
            // over.
            objectTypes[free] = type;
            objectX[free] = x;
            objectY[free] = y;
            objectMode[free] = 0;
            objectValueA[free] = 0;
            objectValueB[free] = 0;
            objectValueC[free] = 0;
            objectAnimation[free] = 0;
            // objectAnimationStart is set to levelTicks here and again whenever
            // setObjectState(int, byte) changes the state.
            objectAnimationStart[free] = levelTicks;
            objectOnScreen[free] = true;
            return free;
        }
        return -1;
    }


    private static void releaseObject(int index) {
        if (objectTypes[index] == 8) {
            // lashActive is cleared whenever a type 8 object is freed.
            lashActive = false;
        }
        objectTypes[index] = -1;
    }


    private static void setObjectState(int index, byte state) {
        // Only a real change restamps objectAnimationStart, so repeating the same state keeps its
        // start value.
        if (objectAnimation[index] != state) {
            objectAnimation[index] = state;
            objectAnimationStart[index] = levelTicks;
        }
    }


    // Width of an object by its type
    private static int objectWidth(int index) {
        switch (objectTypes[index]) {
            case 1:
            case 12:
            case 16:
            case 18:
            case 20:
                return objectBaseWidth >> 1;
            case 2:
                return objectBaseWidth >> 1;
            case 3:
                return objectBaseWidth >> 1;
            case 5:
                return objectBaseWidth << 1;
            case 6:
            case 19:
                return objectBaseWidth;
            case 7:
                return objectBaseWidth >> 3;
            case 8:
                return objectBaseWidth;
            case 9:
                return objectBaseWidth;
            case 11:
                return objectBaseWidth - (objectBaseWidth >> 3);
            case 17:
                return objectBaseWidth;
            default:
                return objectBaseWidth;
        }
    }


    // Height of an object by its type
    private static int objectHeight(int index) {
        switch (objectTypes[index]) {
            case 1:
            case 12:
            case 16:
            case 18:
            case 20:
                return objectBaseHeight >> 1;
            case 2:
                return (objectBaseHeight << 1) / 3;
            case 4:
                return objectBaseHeight * 3;
            case 5:
            case 6:
            case 19:
                return objectBaseHeight << 1;
            case 7:
                return objectBaseHeight >> 3;
            case 8:
                return objectBaseHeight;
            case 9:
            case 29:
                return objectBaseHeight << 1;
            case 11:
                return objectBaseHeight << 1;
            case 17:
                return objectBaseHeight >> 2;
            default:
                return objectBaseHeight;
        }
    }


    // Tests whether an object near the player overlaps the player's box
    private static boolean touchesHero(int index) {
        // Objects further than pixelsToWorld(frameWidth / 2) from heroX horizontally are rejected
        // before the box test.
        if (objectX[index] >= application.heroX - pixelsToWorld(AppTHQindi.frameWidth >> 1) && objectX[index] <= application.heroX + pixelsToWorld(AppTHQindi.frameWidth >> 1)) {
            int playerX = application.heroBoxLeft();
            int playerY = application.heroBoxTop();
            int playerWidth = application.heroBoxWidth();
            int playerHeight = application.heroBoxHeight();
            if (application.inStage) {
                // While inStage is set the top pixelsToWorld(12) of the player's box is left out.
                int shrink = pixelsToWorld(12);
                playerY += shrink;
                playerHeight -= shrink;
            }
            int width = objectWidth(index);
            int height = objectHeight(index);
            // Objects are centered on objectX/objectY while the player's box starts at its corner; edges
            // that only touch do not count as overlap.
            int left = objectX[index] - (width >> 1);
            int top = objectY[index] - (height >> 1);
            if (playerX + playerWidth > left && playerX < left + width && playerY + playerHeight > top && playerY < top + height) {
                return true;
            }
            return false;
        }
        return false;
    }


    private static boolean objectsOverlap(int first, int second) {
        int firstWidth = objectWidth(first);
        int firstX = objectX[first];
        int secondWidth = objectWidth(second);
        int secondX = objectX[second];
        if (firstX + firstWidth > secondX && firstX < secondX + secondWidth) {
            int firstHeight = objectHeight(first);
            int firstY = objectY[first];
            int secondHeight = objectHeight(second);
            int secondY = objectY[second];
            if (firstY + firstHeight > secondY && firstY < secondY + secondHeight) {
                return true;
            }
        }
        return false;
    }


    // Tests an object's box against solid tiles, offset either in world units or in tiles
    private static boolean objectHitsSolidTile(int index, int offsetX, int offsetY, boolean topRowOnly, boolean offsetInTiles) {
        int width = objectWidth(index);
        int height = objectHeight(index);
        int left = objectX[index] - (width >> 1) + (offsetInTiles ? 0 : offsetX);
        int top = objectY[index] - (height >> 1) + (offsetInTiles ? 0 : offsetY);
        // The covered cells are clamped to the grid; with offsetInTiles the offset shifts the
        // cells tested instead of the box.
        int firstColumn = max(0, worldToPixels(left) / 24);
        int firstRow = max(0, worldToPixels(top) / 24);
        int lastColumn = min(mapColumns - 1, worldToPixels(left + width) / 24);
        int lastRow;
        if (topRowOnly) {
            lastRow = firstRow;
        } else {
            lastRow = min(mapRows - 1, worldToPixels(top + height) / 24);
        }
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                int tileX = column + (offsetInTiles ? offsetX : 0);
                int tileY = row + (offsetInTiles ? offsetY : 0);
                // tileAtIndex() is called only for cells where isInsideMap() passes; cells are
                // stored row by row, mapColumns per row.
                if (isInsideMap(tileX, tileY) && isSolidTile(tileAtIndex(tileY * mapColumns + tileX))) {
                    return true;
                }
            }
        }
        return false;
    }


    private static int distanceToObject(int x, int y, int index) {
        // Shifting down 10 bits before fixedMultiply and fixedSquareRoot and back up after drops
        // the low 10 bits of precision.
        int dx = x - objectX[index] >> 10;
        int dy = y - objectY[index] >> 10;
        return fixedSquareRoot(fixedMultiply(dx, dx) + fixedMultiply(dy, dy)) << 10;
    }


    private static int viewLeft() {
        return worldToPixels(cameraX) - 120;
    }

  
  private static int viewTop()
  {
    // The larger of cameraY and cameraMinY is used.
    if (cameraY < cameraMinY) {
      return worldToPixels(cameraMinY) - 160;
    }
    return worldToPixels(cameraY) - 160;
  }

  
  // Redraws the map cells visible from the given frame origin into the wrapped tile buffer
  private static void drawTileBuffer(int frameX, int frameY)
  {
    // The buffer holds 11 by 15 cells of 24 px (264 by 360 px), and both positions and indices
    // wrap modulo those sizes.
    int cellX0 = frameX / 24;
    int cellY0 = frameY / 24;
    int cellX1 = cellX0 + 11 - 1;
    int cellY1 = cellY0 + 15 - 1;
    Graphics graphics = tileBufferGraphics;
    
    int frameRowY = cellY0 * 24;
    int cellY = cellY0;
    while (cellY <= cellY1)
    {
      int canvasY = frameRowY % 360;
      int canvasRow = cellY % 15 * 11;
      int frameCellX = cellX0 * 24;
      int cellX = cellX0;
      while (cellX <= cellX1)
      {
        int canvasIndex = canvasRow + cellX % 11;
        // Cells off the map are filled black.
        if (!isInsideMap(cellX, cellY))
        {
          setClip(graphics, frameCellX % 264, canvasY, 24, 24);
          graphics.setColor(0);
          fillRect(graphics, frameCellX % 264, canvasY, 24, 24);
        }
        else if (tileBufferStale || isOutsideDrawnArea(cellX, cellY) || dirtyTileCells[canvasIndex])
        {
          int canvasX = frameCellX % 264;
          // This is cleared before drawing so a previous cell's animation flag does not carry
          // over.
          cellAnimating = false;
          setClip(graphics, canvasX, canvasY, 24, 24);
          
          // The << binds after the +, so shifting out and back gives the plain cell index cellY *
          // mapColumns + cellX, which picks this cell's packed background word.
          int layerBitsIndex = cellY * mapColumns + cellX << 5;
          int layerBits = tileLayerBits[(layerBitsIndex >> 5)];
          
          // The fraction of map height is scaled to 0..255; the lower half-cell adds 127 (half a
          // row). With mapRows 20 and cellY 10 the fractions are 128 and 134.
          graphics.setColor(blendColors(skyTopColor, skyBottomColor, (cellY << 8) / mapRows));
          fillRect(graphics, canvasX, canvasY, 24, 12);
          graphics.setColor(blendColors(skyTopColor, skyBottomColor, ((cellY << 8) + 127) / mapRows));
          fillRect(graphics, canvasX, canvasY + 12, 24, 12);
          int layerShift = 32;
          int sceneryIndex = 0;
          int pass = 0;
          // Seven passes run, with layer going from 5 down to -1; each pass first draws its
          // sceneryLayerCounts count of sprites, so sprites sit between background layers.
          // sceneryIndex carries on across passes.
          for (int layer = 6; --layer >= -1;)
          {
            for (int n = sceneryLayerCounts[pass]; --n >= 0;)
            {
              byte sceneryFrame = sceneryFrames[sceneryIndex];
              short worldX = sceneryX[sceneryIndex];
              short worldY = sceneryY[sceneryIndex];
              
              Image sceneryImage = getFrameImage(15, sceneryFrame);
              int sceneryWidth = sceneryImage.getWidth();
              int sceneryHeight = sceneryImage.getHeight();
              // This keeps only sprites whose box overlaps this cell; the box is four times the
              // image size.
              if ((worldX < frameCellX + 24) && (worldY < frameRowY + 24) &&
                      (worldX + (sceneryWidth << 2) > frameCellX) && (worldY + (sceneryHeight << 2) > frameRowY)) {
                drawSprite(graphics, 15, worldX - frameCellX + canvasX, worldY - frameRowY + canvasY,
                        sceneryFrame);
              }
              sceneryIndex++;
            }
            pass++;
            if (layer >= 1)
            {
              // per-layer bit widths and tile sets are packed as nibbles
              int bitWidth = 8684672 >> (layer << 2) & 0xF;
              layerShift -= bitWidth;
              int layerValue = layerBits >> layerShift & (1 << bitWidth) - 1;
              int tileIndex = layerValue - 1;
              if (layerValue > 0)
              {
                // Layers 5, 3 and 1 use set 13 and layers 4 and 2 use set 14; a field value of 0
                // leaves the layer empty.
                int tileSet = (1184272 >> (layer << 2) & 0xF) == 1 ? 13 : 14;
                if (tileSet != 13)
                {
                  drawSprite(graphics, tileSet, canvasX, canvasY, tileIndex);
                }
                else
                {
                  switch (tileIndex)
                  {
                  case 4: 
                    drawFloorSpikes(graphics, canvasX + 24 / 2, canvasY + 24 / 2, 1024);
                    break;
                  case 104: 
                  {
                    drawSprite(graphics, tileSet, canvasX, canvasY, tileIndex);
                    for (int k = 0; k < 2; k++)
                    {
                      int glintY = seededRandom((k + levelTicks) / 4 + canvasX * canvasY) % 18 + 2;
                      int glintX = seededRandom(100 - k + (k + levelTicks) / 4 + 120 + canvasX * canvasY) % 18;
                      fillTranslucentRect(graphics, canvasX + (glintX + (k + levelTicks >> 1 & 0x3)), canvasY + glintY, 3, 1, 1073741823);
                    }
                    cellAnimating = true;
                    break;
                  }
                  case 108: 
                  {
                    // Two rings share a 12-frame cycle half a period apart, with sizes 6..17; the
                    // colour blends by size over 24.
                    int ring = levelTicks % 12 + 6;
                    graphics.setColor(blendColors(16777215, 4384503, (ring << 8) / 24));
                    drawEllipse(graphics, canvasX + 12 - (ring >> 1), canvasY + 12 - (ring >> 2), ring, ring >> 1);
                    int ring2 = (levelTicks + 6) % 12 + 6;
                    graphics.setColor(blendColors(16777215, 4384503, (ring2 << 8) / 24));
                    drawEllipse(graphics, canvasX + 12 - (ring2 >> 1), canvasY + 12 - (ring2 >> 2), ring2, ring2 >> 1);
                    saveClip(graphics);
                    clipRect(graphics, canvasX, canvasY, 24, 12 + (levelTicks & 0x1));
                    drawSprite(graphics, tileSet, canvasX, canvasY, 107);
                    restoreClip(graphics);
                    // splash droplets
                    for (int k = 0; k < 12; k++)
                    {
                      int randomBits = seededRandom(k + (levelTicks << 4));
                      graphics.setColor(12320750);
                      int radius = (randomBits >> 2) % 8;
                      int angle = (randomBits >> 7) % 511;
                      // The vertical uses one more shift than the horizontal, so the spread is
                      // half as tall; upward drops are then stretched by 350/256.
                      int dy = sin(angle) * radius >> 17;
                      if (dy < 0) {
                        dy = dy * 350 >> 8;
                      }
                      int dropX = canvasX + 12 + (cos(angle) * radius >> 16);
                      int dropY = canvasY + 12 + dy;
                      graphics.drawLine(dropX, dropY, dropX, dropY);
                    }
                    cellAnimating = true;
                    break;
                  }
                  case 107: 
                  case 106: 
                  case 103: 
                  {
                    int offset = levelTicks * 7 - (24 >> (cellX & 0x1)) + 24;
                    if (tileIndex == 107)
                    {
                      graphics.setColor(490402);
                      // The bar cycles over 48 px, and odd rows start half a cycle later.
                      fillRect(graphics, canvasX + 9, canvasY + (((offset >> 1) + ((cellY & 0x1) == 0 ? 0 : 24)) % 48 - 24), 6, 24);
                    }
                    // Drawing at scroll and at scroll - 24 covers the whole cell as the tile wraps
                    // vertically.
                    int scroll = offset % 24;
                    drawSprite(graphics, tileSet, canvasX, canvasY + scroll, tileIndex);
                    drawSprite(graphics, tileSet, canvasX, canvasY + scroll - 24, tileIndex);
                    cellAnimating = true;
                    break;
                  }
                  case 105: 
                  {
                    // >>> 1 keeps the value non-negative, so scrollX stays in 0..23.
                    int scrollX = (seededRandom(levelTicks) >>> 1) % 24;
                    drawSprite(graphics, tileSet, canvasX + scrollX, canvasY, tileIndex);
                    drawSprite(graphics, tileSet, canvasX + scrollX - 24, canvasY, tileIndex);
                    cellAnimating = true;
                    break;
                  }
                  case 94: 
                  {
                    int cellWorldY = pixelsToWorld(cellY * 24 + 12);
                    int cellWorldX = pixelsToWorld(cellX * 24 + 12);
                    int bestDist = Integer.MAX_VALUE;
                    int bestDoor = -1;
                    for (int k = 0; k < 200; k++) {
                      if ((objectX[k] == cellWorldX) && ((objectTypes[k] == 9) || (objectTypes[k] == 4) || (objectTypes[k] == 29)))
                      {
                        int dx = cellWorldY - (objectY[k] + (tileWorldSize >> 1));
                        if (dx < 0) {
                          dx = -dx;
                        }
                        if (bestDist > dx)
                        {
                          switch (objectTypes[k])
                          {
                          case 4: 
                            bestDoor = 0;
                            break;
                          case 9: 
                            bestDoor = objectMode[k] + 1;
                            break;
                          case 29: 
                            bestDoor = 1;
                            break;
                          default: 
                            break;
                          }
                          bestDist = dx;
                        }
                      }
                    }
                    // distance in cells in the high half, door kind in the low half
                    int nearestDoor = bestDoor == -1 ? -1 : worldToPixels(bestDist) / 24 << 16 | bestDoor;
                    if (nearestDoor != -1)
                    {
                      int dist = nearestDoor >> 16;
                      int doorKind = nearestDoor & 0xFFFF;
                      boolean movable = true;
                      boolean open;
                      if (doorKind == 0) {
                        open = application.inStage ? !stageGoalTaken : !application.allStagesDone();
                      } else if (doorKind == 1) {
                        open = application.inStage ? !stageGoalTaken : true;
                      } else {
                        // Only here can movable be false, and then the plain closed tile is drawn
                        // below.
                        movable = open = application.q_2(doorKind - 1);
                      }
                      if ((movable) && (rightSoftKeyItem() != 17) && (currentScreen != 47))
                      {
                        // This is a span of up to three cells (72 px) in proportion to
                        // timeOnScreen() over screenDeadline - screenEnterTime; for example
                        // timeOnScreen() of 1 with screenDeadline - screenEnterTime of 4 gives
                        // 18 px and 0 whole steps. Closing uses the complement.
                        int slideOffset = 72 * timeOnScreen() / (screenDeadline - screenEnterTime);
                        int steps = slideOffset / 24;
                        if (open)
                        {
                          steps = -steps;
                          dist -= 2;
                        }
                        else
                        {
                          slideOffset = 72 - slideOffset;
                        }
                        drawSprite(graphics, 10, canvasX, canvasY, 0);
                        if (steps <= dist)
                        {
                          int dy = slideOffset % 24;
                          if ((!open) && (dy == 0)) {
                            // When a closing span is a whole number of cells, the tile sits on the
                            // cell instead of a full cell above it.
                            dy = 24;
                          }
                          drawSprite(graphics, tileSet, canvasX, canvasY + dy - 24, tileIndex);
                          if (steps < dist) {
                            drawSprite(graphics, tileSet, canvasX, canvasY + dy, tileIndex);
                          }
                        }
                        cellAnimating = true;
                      }
                      else if (open)
                      {
                        drawSprite(graphics, tileSet, canvasX, canvasY, tileIndex);
                      }
                      else
                      {
                        drawSprite(graphics, 10, canvasX, canvasY, 0);
                      }
                    }
                    break;
                  }
                  case 109: 
                    drawSprite(graphics, tileSet, canvasX, canvasY + randomInt(12), 107);
                    // falls through to draw the tile itself
                  default: 
                    drawSprite(graphics, tileSet, canvasX, canvasY, tileIndex);
                  }
                }
              }
            }
          }
          // Animated tiles set cellAnimating, and storing it makes this cell redraw every frame until it
          // stops animating.
          dirtyTileCells[canvasIndex] = cellAnimating;
        }
        cellX++;frameCellX += 24;
      }
      cellY++;frameRowY += 24;
    }
    // This records the drawn area for isOutsideDrawnArea and clears the full-redraw request.
    tileBufferColumn = cellX0;
    tileBufferRow = cellY0;
    tileBufferStale = false;
  }

  
  // true when the cell lies outside the area drawn last time
  private static final boolean isOutsideDrawnArea(int column, int row)
  {
    return (row < tileBufferRow) || (column < tileBufferColumn) || (row >= tileBufferRow + 15) || (column >= tileBufferColumn + 11);
  }

  
  /**
   * The mask reads the byte as 0..255.
   */
  private static int tileAtIndex(int cellIndex)
  {
    return mapTiles[cellIndex] & 0xFF;
  }

  
  private static int tileAt(int column, int row)
  {
    return mapTiles[(row * mapColumns + column)] & 0xFF;
  }

  
  /**
   * A cell outside the drawn area needs no dirty flag, since isOutsideDrawnArea already forces its
   * redraw when it scrolls in.
   */
  private static void setTile(int tile, int column, int row)
  {
    mapTiles[(row * mapColumns + column)] = ((byte)tile);
    if (isOutsideDrawnArea(column, row)) {
      return;
    }
    dirtyTileCells[(row % 15 * 11 + column % 11)] = true;
  }

  
  private static boolean isInsideMap(int column, int row)
  {
    // This is true only for cells inside the mapColumns by mapRows map.
    return (column >= 0) && (column < mapColumns) && (row >= 0) && (row < mapRows);
  }

  
  private static boolean isSolidTile(int tile)
  {
    return (tile == 1) || (tile == 2);
  }

  
  // bit 0 left, bit 1 down, bit 2 up, bit 3 right
  private static int readDirections(boolean unused)
  {
    int directions = 0;
    if (isUpHeld(false)) {
      directions = 1;
    }
    if (isDownHeld(false)) {
      directions |= 1 << 2;
    }
    if (isLeftHeld(false)) {
      directions |= 1 << 3;
    }
    if (isRightHeld(false)) {
      directions |= 1 << 1;
    }
    return directions;
  }

  
  private static boolean isDownHeld(boolean unused)
  {
    return (isActionHeld(Canvas.DOWN)) || (isKeyHeld(Canvas.KEY_NUM8));
  }

  
  private static boolean isUpHeld(boolean unused)
  {
    return (isActionHeld(Canvas.UP)) || (isKeyHeld(Canvas.KEY_NUM2));
  }

  
  private static boolean isLeftHeld(boolean unused)
  {
    return (isActionHeld(Canvas.LEFT)) || (isKeyHeld(Canvas.KEY_NUM4));
  }

  
  private static boolean isRightHeld(boolean unused)
  {
    return (isActionHeld(Canvas.RIGHT)) || (isKeyHeld(Canvas.KEY_NUM6));
  }

  
  private static boolean isFireHeld()
  {
    return (isActionHeld(Canvas.FIRE)) || (isKeyHeld(Canvas.KEY_NUM5));
  }

  
  private static boolean isFireKey(int key)
  {
    return (getGameAction(key) == Canvas.FIRE) || (key == Canvas.KEY_NUM5);
  }

  
  private static void fadeOutMusic()
  {
    queueSoundCommand(5, 63, 0, 1000);
  }

  
  private void startScreenMusic()
  {
    int loadMask = application.resourceGroups;
    // Flag 0x10 wins over 0x4, which wins over 0x2; the last two act only while storyPicture is null.
    if ((loadMask & 0x10) != 0)
    {
      playMusic(6, 100, 1000);
      return;
    }
    if (((loadMask & 0x4) != 0) && (application.storyPicture == null))
    {
      playLevelMusic();
      return;
    }
    if (((loadMask & 0x2) != 0) && (application.storyPicture == null))
    {
      playMenuMusic();
      return;
    }
  }

  
  private static void playMenuMusic()
  {
    int musicSlot = 0;
    playMusic(musicSlot, 100, 1000);
  }

  
  private static void playLevelMusic()
  {
    int musicSlot = 1;
    // 0x40 takes precedence over 0x80.
    if ((application.resourceGroups & 0x40) != 0) {
      musicSlot = 2;
    } else if ((application.resourceGroups & 0x80) != 0) {
      musicSlot = 3;
    }
    playMusic(musicSlot, 100, 1000);
  }

  
  private void rememberVolumeLevels()
  {
    savedMusicLevel = soundLevels[1];
    savedEffectsLevel = soundLevels[0];
  }

  
  private static void toggleMusic()
  {
    setSoundKindEnabled(!soundKindEnabled[1], 1);
    requestRedraw(false);
  }

  
  private static void toggleSoundEffects()
  {
    setSoundKindEnabled(!soundKindEnabled[0], 0);
    requestRedraw(false);
  }

  
  private void changeVolumeLevel()
  {
    int direction = directionDeltaX(readDirections(false));
    if (direction != 0)
    {
      int itemType = listItemAt(listSelections[currentScreen]);
      if ((itemType == 35) || (itemType == 36))
      {
        int levelCount = 5;
        if (itemType == 35)
        {
          // The value wraps in 0..4: 5 becomes 0 and -1 becomes 4. Type 35 edits soundLevels[1] and
          // type 36 edits soundLevels[0].
          int musicLevel = soundLevels[1] + direction;
          if (musicLevel >= levelCount) {
            musicLevel = 0;
          }
          if (musicLevel < 0) {
            musicLevel = levelCount - 1;
          }
          int newLevel = musicLevel;
          setSoundLevel(newLevel, 1);
        }
        else if (itemType == 36)
        {
          int effectsLevel = soundLevels[0] + direction;
          if (effectsLevel >= levelCount) {
            effectsLevel = 0;
          }
          if (effectsLevel < 0) {
            effectsLevel = levelCount - 1;
          }
          int newLevel = effectsLevel;
          setSoundLevel(newLevel, 0);
        }
        pendingEvent = 68;
        heldGameActions = 0L;
        requestRedraw(true);
      }
    }
  }

  
  private void resetProgress(boolean clearSave, boolean clearRecords)
  {
    // The first flag clears hasSavedGame and cheatsUsed and copies the current sound levels into
    // savedMusicLevel and savedEffectsLevel; the second also zeroes bestStoryTime,
    // visitedStagesMask and all 16 stageCollectibleRecords entries.
    if (clearSave)
    {
      hasSavedGame = false;
      cheatsUsed = false;
      rememberVolumeLevels();
    }
    chapter = 0;
    chapterProgress = 0;
    storyTime = 0;
    chapterBonusTaken = false;
    hubBonusTaken = false;
    savedFacingRight = true;
    application.heroFacingRight = true;
    if (clearRecords)
    {
      bestStoryTime = 0;
      visitedStagesMask = 0;
      for (int i = 0; i < 16; i++) {
        stageCollectibleRecords[i] = 0;
      }
    }
  }

  
  // walks length-prefixed records from levelSectionOffset and returns the length of the record at
  // the given index
  private static int seekLevelSection(byte[] data, int index)
  {
    short length = 0;
    do
    {
      levelSectionOffset += length;
      length = readShort(data, levelSectionOffset);
      levelSectionOffset += 2;
    } while (--index >= 0);
    return length;
  }


   // Loads the "/nexus" level data, decodes the map layers and resets the level state.
   private void loadLevel() {
      AppTHQindi.levelSectionOffset = 0;
      if (AppTHQindi.application.inStage) {
         this.stageIndex = selectedLevel;
         if (AppTHQindi.application.isStoryMode()) {
            // Packs level and character into one stage number. For example, chapter = 2 and
            // lastDoorUsed() = 3 give stageIndex = 10, which loads "/nexus2", section 3.
            // stageCollectibleRecords has 16 entries, so stageIndex must stay below 16.
            this.stageIndex = (this.chapter << 2) + (AppTHQindi.application.lastDoorUsed() - 1);
         }
         // Marks this stage as visited in the visitedStagesMask bitmask.
         visitedStagesMask |= 1 << this.stageIndex;
         int stage = this.stageIndex;
         readResourceToBuffer(new StringBuffer().append("/nexus").append(stage >> 2).toString());
         seekLevelSection(AppTHQindi.resourceBuffer, (stage & 3) + 1);
      } else {
         int level = this.chapter;
         readResourceToBuffer(new StringBuffer().append("/nexus").append(level).toString());
         seekLevelSection(AppTHQindi.resourceBuffer, 0);
      }
      // Layers 1 to 5 are ORed into tileLayerBits, so it must be zeroed first or the previous level's bits
      // would survive.
      if (tileLayerBits != null) {
         int length = tileLayerBits.length;
         while (--length >= 0) {
            tileLayerBits[length] = 0;
         }
      }
      int pos = AppTHQindi.levelSectionOffset;
      byte[] data;
      // The first two bytes are the map width (mapColumns) and height (mapRows) in tiles. Every layer must
      // cover exactly mapColumns * mapRows cells.
      mapColumns = (data = AppTHQindi.resourceBuffer)[pos++] & 0xff;
      mapRows = data[pos++] & 0xff;
      int cellCount = mapColumns * mapRows;
      int shift = 0;
      // six run-length encoded layers; the first fills the tile array, the rest are packed into bit fields
      for (int layer = 0; layer < 6; layer++) {
         int cell = 0;
         int bit = 0;
         while (cell < cellCount) {
            int value = (data[pos++] & 0xff) << shift;
            int run = 0;
            int next;
            // Run lengths are big-endian 7-bit groups; a set high bit means another byte follows.
            // For example, 0x81 0x05 gives (1 << 7) | 5 = 133 cells. A run of 0 writes nothing.
            do {
               next = data[pos++] & 0xff;
               run = run << 7 | next & 0x7f;
            } while ((next & 0x80) != 0);
            for (int k = 0; k < run; k++) {
               if (layer == 0) {
                  mapTiles[cell] = (byte) value;
               } else {
                  // Each cell owns one whole int: bit advances by 32, so bit >> 5 equals the cell
                  // index. Values are ORed so the five layers stack in the same int.
                  int bits = tileLayerBits[bit >> 5] | value;
                  tileLayerBits[bit >> 5] = bits;
                  bit += 32;
               }
               cell++;
            }
         }
         // The constant packs one 4-bit shift step per layer, lowest nibble first. The steps 0, 8,
         // 4, 8, 4 put layers 1 to 5 at bit offsets 0, 8, 12, 20 and 24 of each cell's int.
         shift += 8684672 >> (layer << 2) & 0xf;
      }
      int objectIndex = 0;
      for (int group = 0; group < sceneryLayerCounts.length; group++) {
         int count = data[pos++] & 0xff;
         sceneryLayerCounts[group] = count;
         while (--count >= 0) {
            sceneryFrames[objectIndex] = data[pos++];
            // Each coordinate takes two bytes and is scaled by 24/256 into 24-pixel tile units.
            // For example, 512 becomes 48, the start of tile 2.
            sceneryX[objectIndex] = (short) (readShort(data, pos) * 24 >> 8);
            pos += 2;
            sceneryY[objectIndex] = (short) (readShort(data, pos) * 24 >> 8);
            pos += 2;
            objectIndex++;
         }
      }
      cameraMaxX = pixelsToWorld(mapColumns * 24 - 120 - 1);
      cameraMaxY = pixelsToWorld(mapRows * 24 - 160 - 1);
      int colorIndex = bitCount(chapterProgress & 0xf) << 1;
      if (AppTHQindi.application.isCollectMode()) {
         colorIndex = 2;
      }
      skyTopColor = scaleColor(skyColorPairs[colorIndex], 255);
      skyBottomColor = scaleColor(skyColorPairs[colorIndex + 1], 255);
      tileBufferStale = true;
      levelTicks = 0;
      AppTHQindi game = AppTHQindi.application;
      game.heroPose = 1;
      game.heroMovement = 0;
      game.heroFacingRight = true;
      game.heroX = 0;
      game.heroY = 0;
      game.cameraFocusX = game.heroX;
      game.heroSpeedX = 0;
      game.heroSpeedY = 0;
      game.ceilingAbove = false;
      // If heroAnimation is still 4 from the last level, setHeroAnimation(0) is ignored. The direct
      // reset of heroAnimation further down is what clears it.
      game.setHeroAnimation((byte) 0);
      if (game.inStage) {
         scrollingBack = false;
         stageGoalTaken = false;
         // collectibleTotal must be cleared before spawnLevelObjects() runs, because
         // spawnLevelObjects() counts every tile 16 into it. The total is then stored in
         // stageCollectibleRecords.
         AppTHQindi.collectibleTotal = 0;
         collectiblesTaken = 0;
         goalFreezeTicks = 0;
         iconFlying = false;
      } else {
         ropeAnchorObject = -1;
         lashActive = false;
         game.heroFacingRight = savedFacingRight;
      }
      game.animationStartTick = levelTicks;
      game.heroAnimation = 0;
      // The 200 object slots and 15 platform ranges are allocated only once. Every load still
      // resets each slot through releaseObject.
      if (!objectSlotsAllocated) {
         objectX = new int[200];
         objectY = new int[200];
         objectValueA = new int[200];
         objectValueB = new int[200];
         objectValueC = new int[200];
         objectTypes = new byte[200];
         objectMode = new byte[200];
         objectAnimation = new byte[200];
         objectAnimationStart = new int[200];
         objectOnScreen = new boolean[200];
         platformStartColumns = new int[15];
         platformEndColumns = new int[15];
         objectSlotsAllocated = true;
      }
      for (int slot = 0; slot < 200; slot++) {
         releaseObject(slot);
      }
      for (int k = 0; k < 15; k++) {
         platformStartColumns[k] = 0;
         platformEndColumns[k] = 0;
      }
      game.spawnLevelObjects();
      if (game.inStage) {
         int stage = game.stageIndex;
         int collected = AppTHQindi.collectibleTotal;
         int slot = stage;
         // The upper 16 bits hold this level's tile-16 count and the lower bits keep the value
         // from stageBestCollected(slot).
         game.stageCollectibleRecords[slot] = collected << 16 | game.stageBestCollected(slot);
      } else {
         if (b_15 == null) {
            b_15 = new int[][]{{-8, -47, -76, -63}, {14, -23, -60, -95}, {59, 55, 0, -51}, {32, 70, 76, 18},
                  {25, 89, 136, 207}, {12, 70, 127, 179}};
            c_13 = new int[][]{{-34, -40, -8, 26}, {-27, -47, -28, -3}, {-14, -42, -41, -31}, {-3, -21, -53, -49},
                  {-14, -14, -10, -12}, {-29, -31, 0, 5}};
         }
         int count;
         if ((count = AppTHQindi.earnedHudIcon) > 0) {
            int dx = game.heroX - pixelsToWorld(viewLeft());
            int dy = game.heroY - pixelsToWorld(viewTop());
            startIconFlight(dx, dy, pixelsToWorld(22 + 15 * (count - 1) + 12), pixelsToWorld(16), 27);
         } else {
            iconFlying = false;
         }
         if (AppTHQindi.application.chapter > 0) {
            hubBonusTaken = true;
         }
      }
      stageExitReached = false;
      drawTileBuffer(viewLeft(), viewTop());
   }


   /**
    * Once heroAnimation is 4 it stays 4; only a direct write to the field clears it.
    * animationStartTick records the tick levelTicks of each change.
    */
   private void setHeroAnimation(byte newAnimation) {
      if (this.heroAnimation != newAnimation && this.heroAnimation != 4) {
         this.heroAnimation = newAnimation;
         animationStartTick = levelTicks;
      }
   }


   private boolean isUnderCeiling() {
      // A top row below 0 counts as blocked. Only the row just above the box's top is tested.
      this.heroLeftColumn = max(0, worldToPixels(heroBoxLeft()) / 24);
      heroTopRow = worldToPixels(heroBoxTop()) / 24;
      if (heroTopRow < 0) {
         return true;
      }
      heroRightColumn = min(mapColumns - 1, worldToPixels(heroBoxLeft() + heroBoxWidth()) / 24);
      int rowAbove = max(0, heroTopRow - 1);
      int left = this.heroLeftColumn;
      int index = rowAbove * mapColumns + left;
      for (int col = this.heroLeftColumn; col <= heroRightColumn; col++) {
         if (index < mapColumns * mapRows && isSolidTile(tileAtIndex(index))) {
            return true;
         }
         index++;
      }
      return false;
   }


   /**
    * With top set, this reports a hit only where a solid tile has a non-solid tile below it.
    * Without top, a bottom edge past the last row calls killHero() and reports a hit.
    */
   private boolean hitsTileVertically(boolean top) {
      this.heroLeftColumn = max(0, worldToPixels(heroBoxLeft()) / 24);
      heroTopRow = worldToPixels(heroBoxTop()) / 24;
      if (heroTopRow < 0) {
         return true;
      }
      heroRightColumn = min(mapColumns - 1, worldToPixels(heroBoxLeft() + heroBoxWidth()) / 24);
      heroBottomRow = worldToPixels(heroBoxTop() + heroBoxHeight()) / 24;
      if (heroBottomRow > mapRows - 1 && !top) {
         killHero();
         return true;
      }
      int left = this.heroLeftColumn;
      int index = (top ? heroTopRow : heroBottomRow) * mapColumns + left;
      for (int col = this.heroLeftColumn; col <= heroRightColumn; col++) {
         if (isSolidTile(tileAtIndex(index))) {
            if (!top) {
               return true;
            }
            if (!isSolidTile(tileAtIndex(index + mapColumns))) {
               return true;
            }
         }
         index++;
      }
      return false;
   }


   /**
    * Rows run from heroTopRow up to, but not including, heroBottomRow, so the box's lowest row is
    * never tested.
    */
   private boolean hitsTileHorizontally(boolean left) {
      heroLeftColumn = max(0, worldToPixels(heroBoxLeft()) / 24);
      this.heroTopRow = max(0, worldToPixels(heroBoxTop()) / 24);
      heroRightColumn = min(mapColumns - 1, worldToPixels(heroBoxLeft() + heroBoxWidth()) / 24);
      heroBottomRow = min(mapRows - 1, worldToPixels(heroBoxTop() + heroBoxHeight()) / 24);
      int col = left ? heroLeftColumn : heroRightColumn;
      int index = this.heroTopRow * mapColumns + col;
      for (int row = this.heroTopRow; row < heroBottomRow; row++) {
         if (isSolidTile(tileAtIndex(index))) {
            return true;
         }
         index += mapColumns;
      }
      return false;
   }


   /**
    * Returns the box's left edge, half the width left of the centre heroX.
    */
   private int heroBoxLeft() {
      return heroX - (heroBoxWidth() >> 1);
   }


   private int heroBoxTop() {
      return heroY - (heroBoxHeight() >> 1);
   }


   private int heroBoxWidth() {
      if (inStage) {
         return heroWidth;
      }
      return hubHeroWidth;
   }


   /**
    * Height depends on the mode and on whether heroPose is 2.
    */
   private int heroBoxHeight() {
      if (!inStage) {
         if (heroPose == 2) {
            return hubCrouchHeight;
         }
         return hubStandHeight;
      }
      if (heroPose == 2) {
         return stageSlideHeight;
      }
      return stageStandHeight;
   }


   // Spawns the objects placed in the map and clears their tiles.
   private void spawnLevelObjects() {
      int lastDoor = application.lastDoorUsed();
      int platform = 0;
      int inPlatform = 0;
      for (int row = 0; row < mapRows; row++) {
         for (int col = 0; col < mapColumns; col++) {
            int tile = tileAt(col, row);
            int rank = 0;
            int kind = 0;
            switch (tile) {
               case 2:
                  {
                     int slot;
                     if ((slot = spawnObject((byte) 11, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24 + 12))) != -1) {
                        objectValueA[slot] = col;
                        objectValueB[slot] = row;
                        objectMode[slot] = 8;
                     }
                     break;
                  }
               case 4:
                  {
                     spawnObject((byte) 10, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24 + 24));
                     break;
                  }
               case 6:
                  {
                     spawnObject((byte) 2, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24 + 12 + 6));
                     setTile(0, col, row);
                     break;
                  }
               case 7:
                  {
                     int slot;
                     if ((slot = spawnObject((byte) 3, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24))) != -1) {
                        objectValueA[slot] = randomInt(9999);
                        setTile(0, col, row);
                     }
                     break;
                  }
               case 8:
                  {
                     int px = pixelsToWorld(col * 24 + 12);
                     int py = pixelsToWorld(row * 24 + 12);
                     int slot;
                     if ((slot = spawnObject((byte) 4, px, py)) != -1) {
                        objectY[slot] -= objectHeight(slot) >> 1;
                     }
                     if (inStage) {
                        heroX = px;
                        // Offsets by half the box height so the box is placed relative to its
                        // edge, not its centre.
                        heroY = py - (heroBoxHeight() >> 1) + pixelsToWorld(12);
                        easeCamera(heroX, heroY, 255, 255);
                     }
                     setTile(0, col, row);
                     break;
                  }
               case 9:
                  {
                     int px = pixelsToWorld(col * 24 + 12);
                     int py = pixelsToWorld(row * 24 + 12);
                     int slot;
                     if ((slot = spawnObject((byte) 29, px, py)) != -1) {
                        objectY[slot] -= objectHeight(slot) >> 1;
                     }
                     // In this mode, character 0 starts at tile 9 and characters 1 to 4 start at
                     // tiles 10 to 13.
                     if (!inStage && lastDoor == 0) {
                        heroX = px;
                        heroY = py - (heroBoxHeight() >> 1) + pixelsToWorld(12);
                        easeCamera(heroX, heroY, 255, 255);
                     }
                     setTile(0, col, row);
                     break;
                  }
               case 10:
                  // Fall-through counting maps tiles 10, 11, 12 and 13 to which = 1, 2, 3 and 4.
                  rank++;
               case 11:
                  rank++;
               case 12:
                  rank++;
               case 13:
                  {
                     rank++;
                     int which = 5 - rank;
                     int px = pixelsToWorld(col * 24 + 12);
                     int py = pixelsToWorld(row * 24 + 12);
                     int slot;
                     if ((slot = spawnObject((byte) 9, px, py)) != -1) {
                        objectMode[slot] = (byte) which;
                        objectY[slot] -= objectHeight(slot) >> 1;
                     }
                     if (lastDoor == which && !inStage) {
                        heroX = px;
                        heroY = py - (heroBoxHeight() >> 1) + pixelsToWorld(12);
                        easeCamera(heroX, heroY, 255, 255);
                     }
                     setTile(0, col, row);
                     break;
                  }
               case 14:
                  // Tiles sitting on a platform tile are spawned by case 22 with their platform
                  // index. Here objectValueC = -1 marks a free one.
                  if (tileAt(col, row + 1) != 22) {
                     int slot = spawnObject((byte) 5, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24 - 12));
                     setTile(0, col, row);
                     if (slot != -1) {
                        objectValueC[slot] = -1;
                        objectValueA[slot] = 1;
                        objectValueB[slot] = 2;
                        setObjectState(slot, (byte) 0);
                     }
                  }
                  break;
               case 15:
                  {
                     int slot = spawnObject((byte) 6, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24 - 12));
                     setTile(0, col, row);
                     if (slot != -1) {
                        objectValueA[slot] = 8;
                        objectValueB[slot] = 1;
                        setObjectState(slot, (byte) 0);
                     }
                     break;
                  }
               case 16:
                  {
                     int slot;
                     // collectibleTotal is counted even when no object is spawned, because the
                     // count is stored per stage.
                     if (!application.isStoryMode() && (slot = spawnObject((byte) 1, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24 + 24))) != -1) {
                        objectValueA[slot] = randomInt(9999);
                     }
                     collectibleTotal++;
                     setTile(0, col, row);
                     break;
                  }
               case 17:
                  // Fall-through maps tiles 17 to 21 to which = 0 to 4.
                  kind++;
               case 18:
                  kind++;
               case 19:
                  kind++;
               case 20:
                  kind++;
               case 21:
                  {
                     int which = 4 - kind;
                     int slot;
                     if ((slot = spawnObject((byte) 12, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24 + 12))) != -1) {
                        objectMode[slot] = (byte) which;
                        setTile(0, col, row);
                     }
                     break;
                  }
               case 22:
                  // platform tiles: record the start and end column of each run
                  if (inPlatform == 0) {
                     platformStartColumns[platform] = col;
                     inPlatform = 1;
                  }
                  if (inPlatform != 0) {
                     if (tileAt(col, row - 1) == 14) {
                        int slot;
                        if ((slot = spawnObject((byte) 5, pixelsToWorld(col * 24 + 12), pixelsToWorld((row - 1) * 24 - 12))) != -1) {
                           objectValueA[slot] = 1;
                           objectValueC[slot] = platform;
                           setObjectState(slot, (byte) 0);
                           objectValueB[slot] = 2;
                        }
                        setTile(0, col, row - 1);
                     }
                     if (tileAt(col, row - 1) == 24) {
                        int slot = spawnObject((byte) 17, pixelsToWorld(col * 24 + 12), pixelsToWorld((row - 1) * 24 + 12 + 6));
                        setTile(0, col, row - 1);
                        if (slot != -1) {
                           objectMode[slot] = 1;
                           objectValueC[slot] = platform;
                        }
                     }
                     if (tileAt(col + 1, row) != 22) {
                        platformEndColumns[platform] = col;
                        inPlatform = 0;
                        platform++;
                     }
                  }
                  setTile(1, col, row);
                  break;
               case 23:
                  {
                     int bottom;
                     for (bottom = row + 1; !isSolidTile(tileAt(col, bottom)); bottom++) {}
                     // Places the object three rows above the first solid tile below it. The spawn
                     // row itself is kept in objectValueB, and objectValueC holds the distance
                     // between the two.
                     bottom -= 3;
                     int px = pixelsToWorld(col * 24 + 12);
                     int py = pixelsToWorld(bottom * 24 + 12);
                     int slot;
                     if ((slot = spawnObject((byte) 16, px, py)) != -1) {
                        objectValueA[slot] = px;
                        objectValueB[slot] = pixelsToWorld(row * 24 + 12);
                        objectValueC[slot] = abs(objectValueB[slot] - py);
                     }
                     setTile(0, col, row);
                     break;
                  }
               case 24:
                  // When it sits on a platform, the tile is left for case 22, which spawns it with
                  // its platform index.
                  if (tileAt(col, row + 1) != 22) {
                     setTile(0, col, row);
                  }
                  break;
               case 25:
                  {
                     int slot;
                     if ((slot = spawnObject((byte) 18, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24 + 24))) != -1) {
                        objectValueA[slot] = col;
                     }
                     setTile(0, col, row);
                     break;
                  }
               case 26:
                  {
                     int slot = spawnObject((byte) 19, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24 - 12));
                     setTile(0, col, row);
                     if (slot != -1) {
                        objectValueB[slot] = 1;
                        setObjectState(slot, (byte) 0);
                     }
                     break;
                  }
               case 27:
                  // Spawns only while hubBonusTaken is false. hubBonusTaken is set after a
                  // non-first load with chapter > 0, and killHero() sets it from chapterBonusTaken.
                  if (!hubBonusTaken) {
                     spawnObject((byte) 26, pixelsToWorld(col * 24 + 12), pixelsToWorld(row * 24));
                  }
                  setTile(0, col, row);
                  break;
               default:
                  break;
            }
         }
      }
   }


   private void killHero() {
      if (invincible) {
         return;
      }
      // pendingEvent is re-armed on every call. The state switch and playEffect(10, 100) happen
      // only on the first call, while heroAnimation is not yet 4.
      if (inStage) {
         pendingEvent = 71;
      } else {
         AppTHQindi game = AppTHQindi.application;
         hubBonusTaken = chapterBonusTaken;
         game.heroMovement = 1;
         lashActive = false;
         ropeAnchorObject = -1;
         pendingEvent = 71;
      }
      if (heroAnimation != 4) {
         setHeroAnimation((byte) 4);
         playEffect(10, 100);
      }
   }


   /**
    * Uses heroLeftColumn, heroRightColumn and heroBottomRow left by the last collision check, so
    * one of those checks must run first. Tile 3 in the row just above heroBottomRow triggers
    * killHero().
    */
   private void checkDeadlyTiles() {
      for (int col = this.heroLeftColumn; col <= heroRightColumn; col++) {
         if (tileAtIndex(max(0, heroBottomRow - 1) * mapColumns + col) == 3) {
            killHero();
         }
      }
   }


    /**
     * Runs one pass over every active slot. It releases slots out of range, applies type-specific
     * behaviour, then records whether each survivor is near the view.
     */
    private void updateObjects()
    {
        // All per-slot arrays are read at indexes 0..199 and must hold at least 200 entries. A
        // type of -1 marks an empty slot, which is skipped.
        for (int index = 0; index < 200; index++)
        {
            if (objectTypes[index] != -1)
            {
                // objectOnScreen is cleared first so entries released or skipped in this pass never
                // keep an on-screen mark from a previous pass.
                objectOnScreen[index] = false;
                boolean skip = false;
                // drop entities that left the map, park those far from the view
                int screenX = worldToPixels(objectX[index]);
                // The map edge allows a 24-unit margin on each side, measured against
                // mapColumns * 24 and mapRows * 24.
                boolean onMap = screenX - 24 < mapColumns * 24 && screenX + 24 > 0;
                if (onMap)
                {
                    int screenY = worldToPixels(objectY[index]);
                    onMap = screenY - 24 < mapRows * 24 && screenY + 24 > 0;
                }
                // Leaving the map always releases the slot. Entries that are only far from
                // cameraX/cameraY are released only when isReleasedWhenFar agrees, and are skipped
                // in both cases.
                if (!onMap)
                {
                    releaseObject(index);
                    skip = true;
                }
                else if (objectX[index] < cameraX - pixelsToWorld(384) || objectX[index] > cameraX + pixelsToWorld(384))
                {
                    if (isReleasedWhenFar(index))
                    {
                        releaseObject(index);
                    }
                    skip = true;
                }
                else if (objectY[index] < cameraY - pixelsToWorld(384) || objectY[index] > cameraY + pixelsToWorld(384))
                {
                    if (isReleasedWhenFar(index))
                    {
                        releaseObject(index);
                    }
                    skip = true;
                }

                if (!skip)
                {
                    // inStage starts true, so the second switch runs until inStage is cleared.
                    if (!inStage)
                    {
                        switch (objectTypes[index])
                        {
                        case 4:
                            if (touchesHero(index) && pixelsToWorld(directionDeltaY(readDirections(false))) < 0)
                            {
                                if (application.allStagesDone())
                                {
                                    pendingEvent = 70;
                                    break;
                                }
                                messageTextId = 92;
                                messageSprite = 18;
                                pendingEvent = 66;
                            }
                            break;

                        case 9:
                            if (touchesHero(index))
                            {
                                int verticalInput = pixelsToWorld(directionDeltaY(readDirections(false)));
                                application.setLastDoor(objectMode[index]);
                                if (verticalInput < 0)
                                {
                                    if (!application.q_2(objectMode[index]))
                                    {
                                        pendingEvent = 69;
                                        break;
                                    }
                                    messageTextId = 91;
                                    messageSprite = 18;
                                    pendingEvent = 66;
                                }
                            }
                            break;

                        case 26:
                            // + binds tighter than <<, and << tighter than &, so the index is
                            // ((objectValueA + levelTicks) << 5) & 0x1ff and wraps within 0..511.
                            // For example objectValueA = 3 and levelTicks = 20 gives 23 << 5 = 736,
                            // and 736 & 511 = 224.
                            objectY[index] += cos(objectValueA[index] + levelTicks << 5 & 0x1ff) >> 6;
                            objectX[index] += sin(objectValueA[index] + levelTicks << 5 & 0x1ff) >> 6;
                            if (touchesHero(index))
                            {
                                startIconFlight(objectX[index] - pixelsToWorld(viewLeft()), objectY[index] - pixelsToWorld(viewTop()), pixelsToWorld(12), pixelsToWorld(16), 31);
                                releaseObject(index);
                                hubBonusTaken = true;
                                playEffect(11, 100);
                                earnedHudIcon = 5;
                            }
                            break;

                        default:
                            break;
                        }
                    }
                    else
                    {
                        switch (objectTypes[index])
                        {
                        case 1:
                            objectY[index] += cos(objectValueA[index] + levelTicks << 5 & 0x1ff) >> 6;
                            objectX[index] += sin(objectValueA[index] + levelTicks << 5 & 0x1ff) >> 6;
                            if (touchesHero(index))
                            {
                                spawnSparkle(objectX[index], objectY[index], 0xFFDE00);
                                releaseObject(index);
                                collectiblesTaken++;
                                playEffect(12, 100);
                            }
                            break;

                        case 3:
                            objectY[index] += cos(objectValueA[index] + levelTicks << 5 & 0x1ff) >> 6;
                            objectX[index] += sin(objectValueA[index] + levelTicks << 5 & 0x1ff) >> 6;
                            if (touchesHero(index))
                            {
                                releaseObject(index);
                                stageGoalTaken = true;
                                goalFreezeTicks = 25;
                                startIconFlight(objectX[index] - pixelsToWorld(viewLeft()), objectY[index] - pixelsToWorld(viewTop()), pixelsToWorld(9), pixelsToWorld(24), 27);
                                playEffect(11, 100);
                            }
                            break;

                        case 4:
                            if (stageGoalTaken)
                            {
                                if (touchesHero(index))
                                {
                                    pendingEvent = 70;
                                    // newBestCount is worked out from
                                    // application.stageBestCollected(selectedLevel) before
                                    // stageCollectibleRecords is overwritten below, so it compares
                                    // against the stored value as it was before this pass.
                                    newBestCount = collectiblesTaken > application.stageBestCollected(selectedLevel);
                                    // store a new best count in the low 16 bits of the slot
                                    AppTHQindi game = application;
                                    int slot = stageIndex;
                                    collectedAllFirstTime = false;
                                    if (game.stageBestCollected(slot) < collectiblesTaken)
                                    {
                                        // stageCollectibleTotal(slot) is compared with
                                        // collectiblesTaken before the slot is written, so
                                        // collectedAllFirstTime reflects the state before the new
                                        // count is stored.
                                        if (game.stageCollectibleTotal(slot) == collectiblesTaken)
                                        {
                                            collectedAllFirstTime = true;
                                        }
                                        // & binds tighter than |, so the upper 16 bits of the slot
                                        // are kept and the low 16 bits are replaced by
                                        // collectiblesTaken. This holds only while
                                        // collectiblesTaken fits in 16 bits; a larger value
                                        // would also set bits in the upper half.
                                        game.stageCollectibleRecords[slot] = game.stageCollectibleRecords[slot] & ~0xffff | collectiblesTaken;
                                    }
                                    stageExitReached = true;
                                    if (application.isStoryMode())
                                    {
                                        application.markStageDone(application.lastDoorUsed());
                                        earnedHudIcon = application.lastDoorUsed();
                                    }
                                }
                                // Once stageGoalTaken is set, case 4 ends here whether or not
                                // touchesHero matched, so killHero() below is never reached.
                                break;
                            }
                            if (inStage && scrollingBack)
                            {
                                killHero();
                            }
                            break;

                        default:
                            break;
                        }
                    }

                    // The label is the target of the hit handling in case 8, which has to leave
                    // this switch from inside a nested loop and switch.
                    behaviour:
                    switch (objectTypes[index])
                    {
                    case 2:
                    {
                        int dx = abs(objectX[index] - cameraFocusX);
                        int dy = objectY[index] - heroY;
                        if (dy < 0 && abs(dy) < 300000)
                        {
                            // Both checks run in one pass, so a close enough target can move
                            // objectMode from 0 straight to 2.
                            if (dx < 200000 && objectMode[index] == 0)
                            {
                                objectMode[index] = 1;
                            }
                            if (dx < 100000 && objectMode[index] == 1)
                            {
                                objectMode[index] = 2;
                                objectValueA[index] = levelTicks;
                            }
                        }
                        if (objectMode[index] == 2)
                        {
                            // Storing levelTicks in objectValueA when the stage reaches 2 makes
                            // this step grow linearly. For example, 4 ticks of levelTicks after
                            // the trigger it moves 12000 per pass.
                            objectY[index] += 3000 * (levelTicks - objectValueA[index]);
                            if (objectHitsSolidTile(index, 0, 0, false, true))
                            {
                                spawnDebris(objectX[index], objectY[index] + (objectHeight(index) >> 1), 256, 5);
                                releaseObject(index);
                                break;
                            }
                        }
                        if (touchesHero(index))
                        {
                            killHero();
                        }
                        break;
                    }

                    case 5:
                    {
                        int dx = objectX[index] - heroX;
                        // The chase logic runs only while objectMode is 0, so it is suspended for
                        // the whole countdown started on contact.
                        if (abs(dx) < 600000 && objectMode[index] == 0 && objectAnimation[index] != 4)
                        {
                            boolean blocked = objectHitsSolidTile(index, objectValueA[index] == 1 ? objectWidth(index) >> 2 : -(objectWidth(index) >> 2), 0, false, false);
                            boolean ground = objectHitsSolidTile(index, objectValueA[index] == 1 ? 1 : -1, 3, true, true);
                            if (!blocked && ground)
                            {
                                if (objectAnimation[index] == 0 || objectAnimation[index] == 1)
                                {
                                    setObjectState(index, (byte)2);
                                }
                            }
                            else
                            {
                                objectValueA[index] = 1 - objectValueA[index];
                                setObjectState(index, (byte)0);
                            }
                            int oldDirection = objectValueA[index];
                            int speed = 2;
                            int dy = objectY[index] - heroY;
                            if (abs(dx) < 300000 && abs(dy) < 150000)
                            {
                                if (dx < 0)
                                {
                                    objectValueA[index] = 1;
                                }
                                else
                                {
                                    objectValueA[index] = 0;
                                }
                                speed = 3;
                            }
                            else
                            {
                                int zone = objectValueC[index];
                                if (zone != -1)
                                {
                                    // The column is clamped so a position left of zero gives
                                    // column 0.
                                    int column = max(0, worldToPixels(objectX[index]) / 24);
                                    if (column < platformStartColumns[zone])
                                    {
                                        objectValueA[index] = 1;
                                    }
                                    if (column > platformEndColumns[zone])
                                    {
                                        objectValueA[index] = 0;
                                    }
                                }
                            }
                            // The direction captured here already includes the turn made when
                            // blocked or off the ground. A step is skipped only when the chase or
                            // zone rule changed direction in this pass. Speed 2 moves 4000 per
                            // pass and speed 3 moves 6000.
                            if (oldDirection == objectValueA[index])
                            {
                                objectX[index] += (objectValueA[index] == 1 ? 1 : -1) * 2000 * speed;
                            }
                            if (touchesHero(index))
                            {
                                setObjectState(index, (byte)1);
                                objectMode[index] = 15;
                            }
                        }
                        if (objectMode[index] > 0)
                        {
                            // If the spawn fails (-1), objectMode stays at 11 and is retried on the
                            // next pass, because this branch does not decrement it.
                            if (objectMode[index] == 11)
                            {
                                int spawned = spawnObject((byte)27, objectX[index], objectY[index]);
                                if (spawned != -1)
                                {
                                    objectValueA[spawned] = objectValueA[index];
                                    objectMode[index] = 10;
                                }
                            }
                            else if (objectMode[index] > 0)
                            {
                                objectMode[index]--;
                            }
                        }
                        if (touchesHero(index) && !inStage && heroMovement == 1)
                        {
                            spawnEnemyDeath(objectX[index], objectY[index], 5, objectValueA[index]);
                            releaseObject(index);
                            spawnDebris(objectX[index], objectY[index], 256, 5);
                        }
                        break;
                    }

                    case 6:
                    {
                        int dx = objectX[index] - heroX;
                        int dy = objectY[index] - heroY;
                        int facing;
                        if (dx > 0)
                        {
                            objectMode[index] = 0;
                            facing = 0;
                        }
                        else
                        {
                            objectMode[index] = 1;
                            facing = 1;
                        }
                        if (abs(dx) < 330000 && abs(dy) < 200000 && objectAnimation[index] != 4)
                        {
                            if (objectValueA[index] < 1)
                            {
                                int spawned = spawnObject((byte)7, objectX[index] + (facing != 0 ? 50000 : -50000), objectY[index] - objectHeight(index) / 3);
                                if (spawned != -1)
                                {
                                    // The spawned entry starts 50000 toward the facing side with
                                    // horizontal speed ±25000 and an upward vertical speed of
                                    // -2800.
                                    objectValueA[spawned] = facing != 0 ? 25000 : -25000;
                                    objectValueB[spawned] = -2800;
                                }
                                setObjectState(index, (byte)2);
                                // objectValueA is a cooldown. It is set to 55 after each shot,
                                // state 1 is set once it drops below 13, and it decrements to 0
                                // before the next shot.
                                objectValueA[index] = 55;
                                playEffect(18, 100);
                            }
                            else if (objectValueA[index] < 13)
                            {
                                setObjectState(index, (byte)1);
                            }
                            if (objectValueA[index] > 0)
                            {
                                objectValueA[index]--;
                            }
                            if (touchesHero(index))
                            {
                                if (!inStage && heroMovement == 1)
                                {
                                    spawnEnemyDeath(objectX[index], objectY[index], 6, objectMode[index]);
                                    releaseObject(index);
                                    spawnDebris(objectX[index], objectY[index], 256, 5);
                                    break;
                                }
                                killHero();
                            }
                        }
                        break;
                    }

                    case 7:
                        if (objectHitsSolidTile(index, 0, 0, false, true))
                        {
                            if (objectMode[index] == 0)
                            {
                                spawnDebris(objectX[index], objectY[index], 256, 5);
                            }
                            // objectMode counts passes after objectHitsSolidTile(...) reports
                            // contact, and spawnDebris() fires only on the first. The entry is
                            // released once the count passes 30.
                            objectMode[index]++;
                        }
                        else if (objectMode[index] == 0)
                        {
                            objectX[index] += objectValueA[index];
                            objectY[index] += objectValueB[index];
                            // Gravity of 375 per pass is added to the vertical speed while the
                            // entry is still in flight.
                            objectValueB[index] += 375;
                            if (touchesHero(index))
                            {
                                releaseObject(index);
                                killHero();
                            }
                        }
                        if (objectMode[index] > 30)
                        {
                            releaseObject(index);
                        }
                        break;

                    case 8:
                    {
                        int dx = objectX[index] - heroX;
                        // Horizontal movement and hit tests run only while objectValueB is at
                        // least 4. Below that, objectValueB just counts down to release.
                        if (abs(dx) <= 210000 && objectValueB[index] >= 4)
                        {
                            // |dx| is at most 210000 here, so the result lies in 0..1024 and the
                            // shift cannot overflow: 210000 << 10 is about 215 million. For
                            // example dx = 105000 gives 512.
                            ropeReach = (abs(dx) << 10) / 210000;
                            if (isSolidTile(tileAt(worldToPixels(objectX[index]) / 24, worldToPixels(objectY[index]) / 24)))
                            {
                                objectValueB[index]--;
                                spawnDebris(objectX[index], objectY[index], 256, 5);
                                playEffect(8, 100);
                            }
                            else
                            {
                                objectX[index] += objectValueA[index];
                            }
                            if (objectMode[index] == 0)
                            {
                                // hit the first enemy touched
                                for (int other = 0; other < 200; other++)
                                {
                                    switch (objectTypes[other])
                                    {
                                    case 5:
                                        if (objectsOverlap(index, other))
                                        {
                                            setObjectState(other, (byte)4);
                                            objectValueB[other]--;
                                            if (objectValueB[other] < 1)
                                            {
                                                spawnEnemyDeath(objectX[other], objectY[other], 5, objectValueA[other]);
                                                releaseObject(other);
                                            }
                                            playEffect(8, 100);
                                            objectMode[index] = 1;
                                            spawnDebris(objectX[other], objectY[other], 256, 5);
                                            objectValueC[index] = 100;
                                            // The label makes this leave the outer behaviour
                                            // switch, not just the inner one. The scan over other
                                            // slots stops at the first hit, and the remaining case
                                            // 8 code is skipped. A plain break would only leave
                                            // the inner switch and keep scanning.
                                            break behaviour;
                                        }
                                        break;

                                    case 6:
                                        if (objectsOverlap(index, other))
                                        {
                                            setObjectState(other, (byte)4);
                                            objectValueB[other]--;
                                            if (objectValueB[other] < 1)
                                            {
                                                spawnEnemyDeath(objectX[other], objectY[other], 6, objectMode[other]);
                                                releaseObject(other);
                                            }
                                            playEffect(8, 100);
                                            objectMode[index] = 1;
                                            spawnDebris(objectX[other], objectY[other], 256, 5);
                                            objectValueC[index] = 100;
                                            break behaviour;
                                        }
                                        break;

                                    case 19:
                                        if (objectsOverlap(index, other))
                                        {
                                            objectValueB[other]--;
                                            if (objectValueB[other] < 1)
                                            {
                                                releaseObject(other);
                                                spawnEnemyDeath(objectX[other], objectY[other], 19, objectMode[other]);
                                            }
                                            playEffect(8, 100);
                                            objectMode[index] = 1;
                                            spawnDebris(objectX[other], objectY[other], 256, 5);
                                            objectValueC[index] = 100;
                                            break behaviour;
                                        }
                                        break;

                                    default:
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        objectValueB[index]--;
                        if (objectValueB[index] < 1)
                        {
                            releaseObject(index);
                        }
                        // The sound at objectValueB == 3 is skipped once objectValueC is 100,
                        // which is set when this entry hit something.
                        if (objectValueB[index] == 3 && objectValueC[index] != 100)
                        {
                            playEffect(8, 100);
                        }
                        break;
                    }

                    case 11:
                        if (objectMode[index] > 0)
                        {
                            // && binds tighter than ||. The countdown pauses when (heroY - objectY
                            // >= 0 and heroSpeedY <= 0), or when touchesHero is false while
                            // objectMode is still 8 or more.
                            if (heroY - objectY[index] >= 0 && heroSpeedY <= 0 || !touchesHero(index) && objectMode[index] >= 8)
                            {
                                break;
                            }
                            objectMode[index]--;
                            if (objectMode[index] == 0)
                            {
                                setTile(0, objectValueA[index], objectValueB[index]);
                                // Storing levelTicks here makes levelTicks - objectValueA start at
                                // zero, so the fall below begins with no speed and adds 3000 per
                                // unit of levelTicks after that.
                                objectValueA[index] = levelTicks;
                                playEffect(16, 100);
                            }
                            break;
                        }
                        if (objectHitsSolidTile(index, 0, 0, false, true))
                        {
                            spawnDebris(objectX[index], objectY[index] + (objectHeight(index) >> 1), 256, 7);
                            releaseObject(index);
                            playEffect(17, 100);
                        }
                        objectY[index] += 3000 * (levelTicks - objectValueA[index]);
                        break;

                    case 16:
                    {
                        int angle = sin(levelTicks * 10) >> 10;
                        int originX = objectValueA[index];
                        int originY = objectValueB[index];
                        int radius = objectValueC[index];
                        // angle is itself an oscillation of levelTicks, so the entry swings back
                        // and forth around (originX, originY) instead of circling.
                        objectX[index] = originX + fixedMultiply(radius, sin(angle) >> 4);
                        objectY[index] = originY + fixedMultiply(radius, cos(angle) >> 4);
                        if (touchesHero(index))
                        {
                            killHero();
                        }
                        break;
                    }

                    case 17:
                    {
                        objectX[index] += (objectMode[index] == 1 ? 1 : -1) * 3000;
                        int zone = objectValueC[index];
                        if (zone != -1)
                        {
                            // The patrol turns at the centres of the zone's edge columns. For
                            // example column 3 gives 3 * 24 + 12 = 84.
                            int leftEdge = platformStartColumns[zone] * 24 + 12;
                            int rightEdge = platformEndColumns[zone] * 24 + 12;
                            int pixelX = worldToPixels(objectX[index]);
                            if (pixelX < leftEdge)
                            {
                                objectMode[index] = 1;
                            }
                            if (pixelX > rightEdge)
                            {
                                objectMode[index] = 0;
                            }
                        }
                        if (touchesHero(index))
                        {
                            killHero();
                        }
                        break;
                    }

                    case 18:
                    {
                        int phaseOffset = objectValueA[index];
                        // Integer.MIN_VALUE marks an entry that is always active. Excluding it
                        // also keeps phaseOffset * 3 from overflowing.
                        if (phaseOffset != Integer.MIN_VALUE)
                        {
                            // This triggers when levelTicks - phaseOffset * 3 is an exact
                            // multiple of 40. For example phaseOffset = 2 triggers at
                            // levelTicks = 6, 46, 86. A negative remainder never matches.
                            if ((levelTicks - phaseOffset * 3) % 40 == 0)
                            {
                                objectValueB[index] = 7;
                                objectMode[index] = 1;
                                playEffect(15, 100);
                            }
                        }
                        else
                        {
                            objectMode[index] = 1;
                        }
                        if (objectMode[index] == 1 && touchesHero(index))
                        {
                            killHero();
                        }
                        if (objectValueB[index] > 0)
                        {
                            objectValueB[index]--;
                        }
                        // After a trigger objectValueB counts 7 down to 2, so objectMode is 1 for
                        // the trigger pass plus four more, five touchesHero checks in all.
                        if (objectValueB[index] < 3)
                        {
                            objectMode[index] = 0;
                        }
                        break;
                    }

                    case 19:
                    {
                        int dx = objectX[index] - heroX;
                        int dy = objectY[index] - heroY;
                        int facing;
                        if (dx > 0)
                        {
                            objectMode[index] = 0;
                            facing = 0;
                        }
                        else
                        {
                            objectMode[index] = 1;
                            facing = 1;
                        }
                        int minDistance = 120000;
                        // throwSpeed scales with horizontal distance. For example a gap of 200000
                        // gives 10000.
                        int throwSpeed = abs(objectX[index] - heroX) / 20;
                        if (facing != 0 && heroAnimation == 1)
                        {
                            if (heroFacingRight)
                            {
                                throwSpeed = throwSpeed * 5 / 2;
                            }
                            else
                            {
                                // / binds tighter than <<, so this is (throwSpeed / 5) * 2. For
                                // example throwSpeed 10000 becomes 4000 here, and 25000 in the
                                // heroFacingRight branch.
                                throwSpeed = throwSpeed / 5 << 1;
                                minDistance = minDistance * 5 / 2;
                            }
                        }
                        // The throw only happens inside a band: farther than minDistance but
                        // within 400000 horizontally, and within 300000 vertically.
                        if (abs(dx) < 400000 && abs(dx) > minDistance && abs(dy) < 300000)
                        {
                            if (objectValueA[index] < 25 && objectAnimation[index] == 0)
                            {
                                setObjectState(index, (byte)2);
                            }
                            if (objectValueA[index] < 1)
                            {
                                int spawned = spawnObject((byte)20, objectX[index], objectY[index] - (objectHeight(index) >> 1));
                                if (spawned != -1)
                                {
                                    objectValueA[spawned] = facing != 0 ? sin(180) >> 4 : -sin(180) >> 4;
                                    objectValueB[spawned] = cos(180) >> 4;
                                    objectValueA[spawned] = fixedMultiply(throwSpeed, objectValueA[spawned]);
                                    // objectValueC is the fuse for case 20. It is checked before
                                    // being decremented, so a value of 40 detonates on the 42nd
                                    // pass.
                                    objectValueC[spawned] = 40;
                                    objectAnimationStart[spawned] = 0x40000;
                                    // objectMode starts at one of the byte extremes, picked by
                                    // facing.
                                    objectMode[spawned] = facing != 0 ? (byte)-128 : (byte)127;
                                }
                                objectValueA[index] = 50;
                                setObjectState(index, (byte)1);
                            }
                            if (objectValueA[index] > 0)
                            {
                                objectValueA[index]--;
                            }
                        }
                        else if (objectValueA[index] > 8)
                        {
                            // Outside the band the cooldown only falls to 8. After coming back
                            // into range there are at least eight more passes before the next
                            // throw.
                            objectValueA[index]--;
                        }
                        if (touchesHero(index))
                        {
                            if (!inStage && heroMovement == 1)
                            {
                                spawnEnemyDeath(objectX[index], objectY[index], 19, objectMode[index]);
                                releaseObject(index);
                                spawnDebris(objectX[index], objectY[index], 256, 5);
                                break;
                            }
                            killHero();
                        }
                        break;
                    }

                    case 20:
                    {
                        objectX[index] += objectValueA[index];
                        if (objectValueA[index] < 0)
                        {
                            if (isSolidTile(tileAt(worldToPixels(objectX[index]) / 24, worldToPixels(objectY[index]) / 24)))
                            {
                                objectValueA[index] = -objectValueA[index];
                                // After reversing, the entry is stepped back by the new velocity
                                // so it leaves the solid cell before its speed is halved.
                                objectX[index] += objectValueA[index];
                                // >> on a negative value rounds toward negative infinity. For
                                // example -5 >> 1 is -3, not -2.
                                objectValueA[index] = objectValueA[index] >> 1;
                                objectMode[index] = (byte)Clock.randomInt();
                            }
                        }
                        else if (objectValueA[index] > 0 && isSolidTile(tileAt(worldToPixels(objectX[index]) / 24, worldToPixels(objectY[index]) / 24)))
                        {
                            objectValueA[index] = -objectValueA[index];
                            objectX[index] += objectValueA[index];
                            objectValueA[index] = objectValueA[index] >> 1;
                            objectMode[index] = (byte)Clock.randomInt();
                        }
                        objectY[index] += objectValueB[index];
                        // Floor contact is tested only while moving down, so a rising entry passes
                        // up through cells without bouncing.
                        if (objectValueB[index] > 0)
                        {
                            int column = worldToPixels(objectX[index]) / 24;
                            int row = worldToPixels(objectY[index]) / 24;
                            if (isSolidTile(tileAt(column, row)))
                            {
                                objectValueB[index] = -objectValueB[index];
                                // Small rebounds below 5000 are zeroed so the bounce settles, not
                                // shrinking forever.
                                if (abs(objectValueB[index]) < 5000)
                                {
                                    objectValueB[index] = 0;
                                }
                                // The entry is snapped to the top of the hit row plus half the
                                // rebound. The vertical speed is then quartered and the horizontal
                                // speed loses a quarter.
                                objectY[index] = pixelsToWorld(row * 24) + (objectValueB[index] >> 1);
                                objectValueB[index] = objectValueB[index] >> 2;
                                objectValueA[index] -= objectValueA[index] >> 2;
                                objectMode[index] = (byte)Clock.randomInt();
                            }
                        }
                        // Gravity adds 1500 to the vertical speed every pass, after the bounce
                        // check.
                        objectValueB[index] += 1500;
                        if (objectValueC[index] < 0)
                        {
                            // fuse ran out: blast everything in range
                            if (distanceToObject(heroX, heroY, index) < 80000)
                            {
                                killHero();
                            }
                            for (int other = 0; other < 200; other++)
                            {
                                if (objectTypes[other] != -1)
                                {
                                    switch (objectTypes[other])
                                    {
                                    case 5:
                                        if (distanceToObject(objectX[other], objectY[other], index) < 80000)
                                        {
                                            spawnEnemyDeath(objectX[other], objectY[other], 5, objectValueA[other]);
                                            releaseObject(other);
                                        }
                                        break;

                                    case 6:
                                        if (distanceToObject(objectX[other], objectY[other], index) < 80000)
                                        {
                                            spawnEnemyDeath(objectX[other], objectY[other], 6, objectMode[other]);
                                            releaseObject(other);
                                        }
                                        break;

                                    case 17:
                                        if (distanceToObject(objectX[other], objectY[other], index) < 80000)
                                        {
                                            releaseObject(other);
                                        }
                                        break;

                                    case 19:
                                        if (distanceToObject(objectX[other], objectY[other], index) < 80000)
                                        {
                                            spawnEnemyDeath(objectX[other], objectY[other], 19, objectMode[other]);
                                            releaseObject(other);
                                        }
                                        break;

                                    default:
                                        break;
                                    }
                                }
                            }
                            int spawned = spawnObject((byte)21, objectX[index], objectY[index]);
                            if (spawned != -1)
                            {
                                objectValueB[spawned] = gameClockMillis();
                                // cameraY is moved by -100000 plus randomInt(200000), then passed
                                // through clamp with cameraMinY and cameraMaxY.
                                cameraY = clamp(cameraY + (-100000 + randomInt(200000)), cameraMinY, cameraMaxY);
                            }
                            playEffect(9, 100);
                            releaseObject(index);
                        }
                        objectValueC[index]--;
                        break;
                    }

                    case 27:
                    {
                        int direction = objectValueA[index] == 0 ? -1 : 1;
                        // An objectValueB of 0 means the start x has not been recorded yet, and the
                        // first pass records it.
                        if (objectValueB[index] == 0)
                        {
                            objectValueB[index] = objectX[index];
                        }
                        objectX[index] += direction * 10000;
                        if (touchesHero(index))
                        {
                            releaseObject(index);
                            killHero();
                        }
                        // At 10000 per pass the entry is released on its sixth pass: the gap is
                        // 50000 after five passes, which is not over the limit, and 60000 after
                        // six.
                        if (abs(objectValueB[index] - objectX[index]) > 50000)
                        {
                            releaseObject(index);
                        }
                        break;
                    }

                    default:
                        break;
                    }

                    // mark whether the entity lies near the visible view
                    int spriteX = worldToPixels(objectX[index]);
                    int viewX = worldToPixels(cameraX);
                    boolean onScreen;
                    // Each side of the window is the view centre ±120 horizontally and ±160
                    // vertically, widened by 144. For example a sprite counts when it lies
                    // strictly within viewX - 264 .. viewX + 264.
                    if (spriteX + 144 > viewX - 120 && spriteX - 144 < viewX + 120)
                    {
                        int spriteY = worldToPixels(objectY[index]);
                        int viewY = worldToPixels(cameraY);
                        onScreen = spriteY + 144 > viewY - 160 && spriteY - 144 < viewY + 160;
                    }
                    else
                    {
                        onScreen = false;
                    }
                    // objectOnScreen is set only for entries that got this far. Every other active
                    // entry keeps the false written at the start of the pass.
                    objectOnScreen[index] = onScreen;
                }
            }
        }
    }


    // each slot packs two 16-bit values
    private int stageCollectibleTotal(int stage) {
        // The arithmetic shift keeps the sign of the high half, while stageBestCollected returns
        // the low half unsigned, so 0x00030005 gives 3 and 5.
        return stageCollectibleRecords[stage] >> 16;
    }


    private int stageBestCollected(int stage) {
        return stageCollectibleRecords[stage] & 0xffff;
    }


    private void updateHandPosition() {
        ropeHandX = heroX + (heroFacingRight ? 2000 : -2000);
        ropeHandY = heroY - 45000;
    }


    // Finds the nearest entity of kind 10 in range, preferring those on the facing side
    private int findRopeAnchor(boolean turnToAnchor) {
        int best = -1;
        int bestDist = 999999;
        boolean wasFacing = heroFacingRight;
        int foundOnSide = 0;
        for (int k = 0; k < 200; k++) {
            if (objectTypes[k] == 10) {
                int dx = worldToPixels(heroX - objectX[k]);
                int dy = worldToPixels(heroY - objectY[k]);
                if (abs(dx) < worldToPixels(120000) && dy > 0 && abs(dy) < 240) {
                    int dist = squareRoot(dx * dx + dy * dy);
                    int onSide;
                    if (dx > 0 && !wasFacing || dx < 0 && wasFacing) {
                        foundOnSide = 1;
                        onSide = 1;
                    } else {
                        onSide = 0;
                    }
                    // Until a candidate on the facing side appears, the closest one wins. After
                    // that, only facing-side candidates can replace it, and each must still beat
                    // the distance already recorded.
                    if (foundOnSide == 0) {
                        if (dist < bestDist) {
                            bestDist = dist;
                            best = k;
                            if (onSide == 0 && turnToAnchor) {
                                heroFacingRight = !heroFacingRight;
                            }
                            // updateHandPosition derives ropeHandX and ropeHandY from
                            // heroFacingRight, so it must run after any facing change.
                            updateHandPosition();
                        }
                    } else if (onSide != 0 && dist < bestDist) {
                        bestDist = dist;
                        best = k;
                        heroFacingRight = wasFacing;
                        updateHandPosition();
                    }
                }
            }
        }
        // This is -1 when no kind-10 entity in the first 200 slots is in range.
        return best;
    }


    private boolean q_2(int i) {
        // Because `1 << i - 1` shifts by i-1, flag 1 is bit 0 and flag 4 is bit 3. While U_2 is
        // set, flags 3 and 4 read as set whatever their bits hold.
        if (U_2 && i > 2 || (chapterProgress & 1 << i - 1) != 0) {
            return true;
        }
        return false;
    }


    private void markStageDone(int door) {
        chapterProgress |= 1 << door - 1;
    }


    private int lastDoorUsed() {
        return chapterProgress >> 4 & 0xff;
    }


    private boolean allStagesDone() {
        // True only when flags 1 through 4 all count as set.
        for (int i = 1; i < 5; i++) {
            if (!q_2(i)) {
                return false;
            }
        }
        return true;
    }


    private void setLastDoor(int door) {
        // Keeps flag bits 0-3 and replaces the door number above them. lastDoorUsed reads back only
        // 8 bits, so door numbers above 255 come back masked. Example: chapterProgress 0x25 with
        // door 7 gives 0x75.
        chapterProgress = chapterProgress & 0xf | door << 4;
        savedFacingRight = heroFacingRight;
    }


    private static int gameClockMillis() {
        return application.levelClock.time();
    }


    private void resumeGameClock(boolean withMusic) {
        levelClock.start();
        clockState = 1;
        clearHeldKeys();
        heldGameActions = 0L;
        if (withMusic) {
            playLevelMusic();
        }
    }


    private void pauseGameClock(boolean withMusic) {
        levelClock.pause();
        clockState = 2;
        menuFadeStartTime = appClock.time();
        if (withMusic) {
            fadeOutMusic();
        }
    }


    private boolean isLevelSelectOpen() {
        if (!U_2 && chapter != 4) {
            return false;
        }
        return true;
    }


    private static void enableLoadingSpinner() {
        loadingSpinnerEnabled = true;
        earnedHudIcon = 0;
        S_2 = true;
    }


    private boolean isStoryMode() {
        if (gameMode == 1) {
            return true;
        }
        return false;
    }


    private boolean isCollectMode() {
        if (gameMode == 2) {
            return true;
        }
        return false;
    }


    /**
     * Draws one frame into screenGraphics in a fixed layer order: background, first object pass, second
     * object pass, player, third object pass, seventh sceneryFrames group, bars, then HUD. Moving a kind to
     * another pass changes what it covers. The translations below must cancel out before the HUD,
     * so any added translate needs its inverse.
     */
    private static void drawGameWorld() {
        Graphics gfx = AppTHQindi.screenGraphics;
        pushFrame(15728960L, 0, 0);
        int barOffset = 0;
        int camX = viewLeft();
        int camY;
        int rows;
        // By precedence, rows = camY / 24 + 14. When rows exceeds mapRows, the view moves down by half
        // the surplus rows at 24 pixels each. For example, camY 48 and mapRows 14 give rows 16 and
        // barOffset 24. The offset is undone, and bars painted, after the seventh group is drawn.
        if ((rows = (camY = viewTop()) / 24 + 15 - 1) > mapRows) {
            barOffset = 0 + ((rows - mapRows) * 24 >> 1);
            gfx.translate(0, barOffset);
        }
        int scrollX = viewLeft();
        int scrollY = viewTop();
        drawTileBuffer(scrollX, scrollY);
        // background image tileBufferImage wraps around in a 264 x 360 cell
        int offX = (scrollX & -scrollX >> 31) % 264;
        int offY = (scrollY & -scrollY >> 31) % 360;
        // remX and remY are the part of the image left after the offset. For example, offX 72
        // leaves 192 columns, so the second copy starts at x 192 to fill the last 48 of the 240.
        int remX = 264 - offX;
        int remY = 360 - offY;
        // Up to four copies of tileBufferImage cover the 240 x 320 screen, split at remX and remY, and each
        // copy follows a setClip call with the rectangle it fills. The fourth copy is needed only when
        // both splits fall inside the screen.
        saveClip(gfx);
        int firstWidth = 240 < remX ? 240 : remX;
        int firstHeight = 320 < remY ? 320 : remY;
        setClip(gfx, 0, 0, firstWidth, firstHeight);
        clipRect(gfx, 0, 0, 240, 320);
        gfx.drawImage(tileBufferImage, -offX, -offY, Graphics.TOP | Graphics.LEFT);
        if (remY < 320) {
            setClip(gfx, 0, remY, firstWidth, 320 - remY);
            clipRect(gfx, 0, 0, 240, 320);
            gfx.drawImage(tileBufferImage, -offX, remY, Graphics.TOP | Graphics.LEFT);
        }
        if (remX < 240) {
            setClip(gfx, remX, 0, 240 - remX, firstHeight);
            clipRect(gfx, 0, 0, 240, 320);
            gfx.drawImage(tileBufferImage, remX, -offY, Graphics.TOP | Graphics.LEFT);
        }
        if (remX < 240 && remY < 320) {
            setClip(gfx, remX, remY, 240 - remX, 320 - remY);
            clipRect(gfx, 0, 0, 240, 320);
            gfx.drawImage(tileBufferImage, remX, remY, Graphics.TOP | Graphics.LEFT);
        }
        restoreClip(gfx);
        // The extra -12 is given back by translate(0, 12) after the third pass. camX and camY are
        // given back after the seventh group, which puts the HUD in screen coordinates.
        gfx.translate(-camX, -camY - 12);
        // This first pass calls drawGroundShadow for these kinds before any object sprite, so its output sits
        // under every object and the player. Kind 5 passes half of objectWidth.
        for (int idx = 0; idx < 200; idx++) {
            // -1 marks an unused slot, and only slots with objectOnScreen set are drawn. All three passes
            // read 200 slots from every slot array.
            if (objectTypes[idx] != -1 && objectOnScreen[idx]) {
                switch (objectTypes[idx]) {
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 16:
                    case 17:
                    case 19:
                    case 20:
                    case 28:
                        drawGroundShadow(objectX[idx], objectY[idx], worldToPixels(objectWidth(idx)));
                        break;
                    case 5:
                        drawGroundShadow(objectX[idx], objectY[idx], worldToPixels(objectWidth(idx) >> 1));
                        break;
                    default:
                        break;
                }
            }
        }
        for (int idx = 0; idx < 200; idx++) {
            if (objectTypes[idx] != -1 && objectOnScreen[idx]) {
                switch (objectTypes[idx]) {
                    case 1:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        int shade;
                        // (objectValueA + levelTicks) >> 1 is taken modulo 6 and then folded, so
                        // shade runs 0, 1, 2, 2, 1, 0 over 12 steps of levelTicks. For example, 4
                        // becomes 1.
                        if ((shade = (objectValueA[slot] + AppTHQindi.levelTicks >> 1) % 6) > 2) {
                            shade = 5 - shade;
                        }
                        drawSprite(graphics, 20, sx, sy, shade);
                        break;
                    }
                    case 2:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        randomSeed = AppTHQindi.levelTicks;
                        if (objectMode[slot] == 1 && AppTHQindi.application.inStage) {
                            sx += -3 + randomBelow(6);
                        }
                        drawSprite(graphics, 30, sx, sy);
                        break;
                    }
                    case 3:
                    {
                        int slot = idx;
                        drawSprite(AppTHQindi.screenGraphics, 27, worldToPixels(objectX[slot]), worldToPixels(objectY[slot]), 0);
                        break;
                    }
                    case 6:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        boolean facing;
                        if (objectMode[slot] == 0) {
                            facing = false;
                        } else {
                            facing = true;
                        }
                        sy += 3;
                        // objectAnimation picks the animation. In rows 2 and 4, drawAnimation
                        // returning true calls setObjectState(slot, 0) for this slot.
                        switch (objectAnimation[slot]) {
                            case 0:
                            {
                                drawAnimation(graphics, 23, sx, sy, 0, 4, facing, objectAnimationStart[slot], true, 3);
                                break;
                            }
                            case 1:
                            {
                                drawAnimation(graphics, 23, sx, sy, 8, 3, facing, objectAnimationStart[slot], false, 2);
                                break;
                            }
                            case 2:
                            {
                                if (drawAnimation(graphics, 23, sx, sy, 14, 5, facing, objectAnimationStart[slot], false, 2)) {
                                    setObjectState(slot, (byte) 0);
                                }
                                break;
                            }
                            case 4:
                            {
                                if (drawAnimation(graphics, 23, sx, sy, 36, 1, facing, objectAnimationStart[slot], false, 5)) {
                                    setObjectState(slot, (byte) 0);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case 7:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        int shaftAngle = vectorAngle(packVector(objectValueA[slot], objectValueB[slot]));
                        // The shaft runs back from (sx, sy) along angle shaftAngle. Angles wrap at 512,
                        // and the head is mirrored for shaftAngle in the half turn from 128 to 384.
                        int ex = sx - (cos(shaftAngle) * 24 >> 18);
                        int ey = sy - (sin(shaftAngle) * 24 >> 18);
                        // The grey line one pixel above the black one gives the shaft an edge.
                        graphics.setColor(10066329);
                        drawLine(graphics, sx, sy, ex, ey - 1);
                        graphics.setColor(0);
                        drawLine(graphics, sx, sy, ex, ey);
                        graphics.setColor(16724787);
                        int off = -2;
                        if (shaftAngle > 128 && shaftAngle < 384) {
                            off = 2;
                        }
                        drawLine(graphics, ex, ey, ex + off, ey - off);
                        drawLine(graphics, ex, ey, ex + off, ey + off);
                        break;
                    }
                    case 10:
                    {
                        int slot = idx;
                        // && binds before ||. The marker is skipped when ropeAnchorObject names
                        // another slot, or when slot is not the slot that findRopeAnchor(false)
                        // returns.
                        if (ropeAnchorObject != -1 && ropeAnchorObject != slot || slot != AppTHQindi.application.findRopeAnchor(false)) {
                            break;
                        }
                        Graphics graphics;
                        (graphics = AppTHQindi.screenGraphics).setColor(16777215);
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        // rad swings around 24 with levelTicks. The ticks shifted by 19 reach half as far
                        // as those shifted by 18, so each tick runs from rad to rad / 2. The
                        // second pair adds 128, a quarter of the 512 turn, which gives four ticks
                        // in a cross that turns with levelTicks.
                        int rad = sin(AppTHQindi.levelTicks << 5) * 24 >> 18;
                        rad += 24;
                        int dx1 = cos(AppTHQindi.levelTicks << 3) * rad >> 18;
                        int dy1 = sin(AppTHQindi.levelTicks << 3) * rad >> 18;
                        int dx2 = cos(AppTHQindi.levelTicks << 3) * rad >> 19;
                        int dy2 = sin(AppTHQindi.levelTicks << 3) * rad >> 19;
                        drawLine(graphics, sx + dx1, sy + dy1, sx + dx2, sy + dy2);
                        drawLine(graphics, sx - dx1, sy - dy1, sx - dx2, sy - dy2);
                        int dx3 = cos((AppTHQindi.levelTicks << 3) + 128) * rad >> 18;
                        int dy3 = sin((AppTHQindi.levelTicks << 3) + 128) * rad >> 18;
                        int dx4 = cos((AppTHQindi.levelTicks << 3) + 128) * rad >> 19;
                        int dy4 = sin((AppTHQindi.levelTicks << 3) + 128) * rad >> 19;
                        drawLine(graphics, sx + dx3, sy + dy3, sx + dx4, sy + dy4);
                        drawLine(graphics, sx - dx3, sy - dy3, sx - dx4, sy - dy4);
                        break;
                    }
                    case 11:
                    {
                        int slot = idx;
                        drawSprite(AppTHQindi.screenGraphics, 24, worldToPixels(objectX[slot]), worldToPixels(objectY[slot]));
                        break;
                    }
                    case 12:
                        if (AppTHQindi.application.isStoryMode()) {
                            int slot = idx;
                            if (AppTHQindi.application.inStage && scrollingBack) {
                                break;
                            }
                            int dx = worldToPixels(objectX[slot] - AppTHQindi.application.heroX);
                            int dy = worldToPixels(objectY[slot] - AppTHQindi.application.heroY);
                            // The sprite is drawn only while distanceSquared is below twice
                            // radiusSquared, that is within about 1.41 radii. alpha is
                            // 255 - 128 * distanceSquared / radiusSquared, and doubledAlpha doubles it.
                            // At the centre doubledAlpha is 510 and the sprite is drawn plainly. At
                            // distanceSquared = radiusSquared it is 254, the first blended value,
                            // and at 1.5 radiusSquared it is 126.
                            int distanceSquared = dx * dx + dy * dy;
                            int fadeRadius;
                            int radiusSquared = (fadeRadius = worldToPixels(150000)) * fadeRadius;
                            if (distanceSquared < radiusSquared << 1) {
                                Graphics graphics = AppTHQindi.screenGraphics;
                                int sx = worldToPixels(objectX[slot]);
                                int sy = worldToPixels(objectY[slot]);
                                byte sub = objectMode[slot];
                                int doubledAlpha;
                                if ((doubledAlpha = (255 - (distanceSquared >> 1 << 8) / radiusSquared) << 1) >= 255) {
                                    drawSprite(graphics, 21, sx, sy, sub);
                                    break;
                                }
                                // fade the sprite in by distance: draw it off screen, then blend its pixels
                                int fadeAlpha = doubledAlpha;
                                byte fadeFrame = sub;
                                int oy = sy - 10;
                                int ox = sx - 10;
                                Graphics fadeGraphics = graphics;
                                // scratchGraphics is filled with 0xFF00FF before the sprite goes on it, so
                                // any pixel still that colour afterwards is background, not
                                // sprite.
                                scratchGraphics.setColor(16711935);
                                fillRect(scratchGraphics, 0, 0, 21, 21);
                                drawSprite(scratchGraphics, 21, 10, 10, fadeFrame);
                                readImagePixels(scratchImage, scratchPixels, 0, 21, 0, 0, 21, 21);
                                // 441 is 21 * 21, the whole buffer. 16253176 is 0xF800F8, the fill
                                // colour with each channel cut to its top five bits. Comparing
                                // under 0xF8F8F8 still matches when the low bits of the fill were
                                // changed. Matching pixels become fully clear, and every other
                                // pixel gets fadeAlpha as its alpha.
                                for (int px = 441; --px >= 0;) {
                                    if ((scratchPixels[px] & 0xf8f8f8) == 16253176) {
                                        scratchPixels[px] = 0;
                                        continue;
                                    }
                                    scratchPixels[px] = (fadeAlpha << 24) | (scratchPixels[px] & 0xffffff);
                                }
                                drawPixels(fadeGraphics, scratchPixels, 0, 21, ox, oy, 21, 21, true);
                            }
                            break;
                        }
                        break;
                    case 16:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        // steps must come out at least 1, or the divisions below throw
                        // ArithmeticException.
                        int len = worldToPixels(objectWidth(slot)) * 5 / 3;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        int steps = worldToPixels(objectValueC[slot]) / 14;
                        int stepX = -(objectX[slot] - objectValueA[slot]) / steps;
                        int stepY = -(objectY[slot] - objectValueB[slot]) / steps;
                        int cx = objectX[slot];
                        int cy = objectY[slot];
                        // Each step is split into a wide dark 3/5 and a thin light remainder.
                        // restX is stepX minus the rounded 3/5, so the two pieces always add up to
                        // stepX; for example, 7 gives 4 and 3.
                        for (int n = 0; n < steps; n++) {
                            graphics.setColor(5398374);
                            drawThickLine(graphics, worldToPixels(cx), worldToPixels(cy), worldToPixels(cx + stepX * 3 / 5), worldToPixels(cy + stepY * 3 / 5), 3);
                            int restX = stepX - stepX * 3 / 5;
                            int restY = stepY - stepY * 3 / 5;
                            graphics.setColor(8425368);
                            drawThickLine(graphics, worldToPixels(cx + stepX * 3 / 5), worldToPixels(cy + stepY * 3 / 5), worldToPixels(cx + stepX * 3 / 5 + restX),
                                    worldToPixels(cy + stepY * 3 / 5 + restY), 1);
                            cx += stepX;
                            cy += stepY;
                        }
                        int lenQ = len >> 2;
                        // Seven spokes 73 apart cover 511 of the 512 turn, so they spread evenly.
                        // Their starting angle swings with levelTicks.
                        int ang = sin(AppTHQindi.levelTicks * 10) >> 10;
                        graphics.setColor(1448991);
                        for (int n = 0; n < 7; n++) {
                            int ax = worldToPixels((sin(ang) >> 4) * lenQ);
                            int ay = worldToPixels((cos(ang) >> 4) * lenQ);
                            drawThickLine(graphics, sx + ax, sy + ay, sx + ax * 5 / 3, sy + ay * 5 / 3, 2);
                            ang += 73;
                        }
                        drawSprite(graphics, 26, sx, sy);
                        break;
                    }
                    case 18:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        // Integer.MIN_VALUE in objectValueA is a flag that passes 1023. Otherwise
                        // objectValueB from 0 to 6 is scaled to 0..1024; for example, 3 gives 512.
                        if (objectValueA[slot] == Integer.MIN_VALUE) {
                            drawFloorSpikes(graphics, sx, sy, 1023);
                            break;
                        }
                        drawFloorSpikes(graphics, sx, sy, (objectValueB[slot] << 10) / 6);
                        break;
                    }
                    case 19:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        boolean facing;
                        if (objectMode[slot] == 0) {
                            facing = false;
                        } else {
                            facing = true;
                        }
                        switch (objectAnimation[slot]) {
                            case 0:
                            {
                                drawAnimation(graphics, 32, sx, sy, 0, 4, facing, objectAnimationStart[slot], true, 3);
                                break;
                            }
                            case 1:
                            {
                                if (drawAnimation(graphics, 32, sx, sy, 8, 6, facing, objectAnimationStart[slot], false, 1)) {
                                    setObjectState(slot, (byte) 0);
                                }
                                break;
                            }
                            case 2:
                            {
                                drawAnimation(graphics, 32, sx, sy, 34, 4, facing, objectAnimationStart[slot], false, 3);
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case 26:
                    {
                        int slot = idx;
                        drawSprite(AppTHQindi.screenGraphics, 31, worldToPixels(objectX[slot]), worldToPixels(objectY[slot]), 0);
                        break;
                    }
                    case 28:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        byte sub = objectMode[slot];
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        switch (sub) {
                            case 5:
                            {
                                boolean facing;
                                if (objectValueA[slot] == 0) {
                                    facing = false;
                                } else {
                                    facing = true;
                                }
                                drawAnimation(graphics, 22, sx, sy, 44, 6, facing, objectAnimationStart[slot], false, 2);
                                break;
                            }
                            case 6:
                            {
                                boolean facing;
                                if (objectValueA[slot] == 0) {
                                    facing = false;
                                } else {
                                    facing = true;
                                }
                                sy += 5;
                                drawAnimation(graphics, 23, sx, sy, 24, 6, facing, objectAnimationStart[slot], false, 2);
                                break;
                            }
                            case 19:
                            {
                                boolean facing;
                                if (objectValueA[slot] == 0) {
                                    facing = false;
                                } else {
                                    facing = true;
                                }
                                sy += 10;
                                drawAnimation(graphics, 32, sx, sy, 20, 7, facing, objectAnimationStart[slot], false, 2);
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        AppTHQindi game = AppTHQindi.application;
        Graphics worldGraphics = gfx;
        // inStage chooses between two player drawings, image 18 or 19, with the row picked by heroAnimation.
        if (!game.inStage) {
            Graphics canvas = worldGraphics;
            int sx = worldToPixels(game.heroX);
            int sy = worldToPixels(game.heroY);
            sy -= 3;
            // When ropeAnchorObject is set, the link runs from (ropeHandX, ropeHandY) to slot
            // ropeAnchorObject. If ropeReach is positive it is drawn through drawRope with
            // 1024 - ropeReach; otherwise it is drawn as a two-tone line.
            if (ropeAnchorObject != -1) {
                int tx = worldToPixels(ropeHandX);
                int ty = worldToPixels(ropeHandY);
                int ex = worldToPixels(objectX[ropeAnchorObject]);
                int ey = worldToPixels(objectY[ropeAnchorObject]);
                int dx = tx - ex;
                int dy = ty - ey;
                int shade = clamp(squareRoot(dx * dx + dy * dy) >> 2, 12, 24);
                if (ropeReach > 0) {
                    drawRope(tx, ty, AppTHQindi.application.heroFacingRight, 1024 - ropeReach, ropeAngle, (shade << 8) / 7);
                } else {
                    canvas.setColor(9790252);
                    drawLine(canvas, tx - 1, ty, ex, ey);
                    canvas.setColor(4928274);
                    drawLine(canvas, tx, ty, ex, ey);
                    setArgbColor(canvas, 2140496684);
                    drawLine(canvas, tx - 1, ty, ex, ey);
                }
            }
            if (lashActive) {
                // The point sits 3000 + 32 * ropeReach along the facing given by heroFacingRight,
                // and 25000 above the player.
                drawRope(worldToPixels(game.heroX + (3000 + (ropeReach << 5)) * (game.heroFacingRight ? 1 : -1)), worldToPixels(game.heroY - 25000), AppTHQindi.application.heroFacingRight,
                        ropeReach, 0, 731);
            }
            drawGroundShadow(game.heroX, game.heroY, 24);
            switch (game.heroAnimation) {
                case 0:
                {
                    drawAnimation(canvas, 18, sx, sy, 0, 4, game.heroFacingRight, game.animationStartTick, true, 4);
                    break;
                }
                case 1:
                {
                    drawAnimation(canvas, 18, sx, sy, 8, 12, game.heroFacingRight, game.animationStartTick, true, 1);
                    break;
                }
                case 2:
                {
                    sy -= 10;
                    drawAnimation(canvas, 18, sx, sy, 32, 2, game.heroFacingRight, game.animationStartTick, false, 1);
                    break;
                }
                case 4:
                {
                    drawAnimation(canvas, 18, sx, sy, 52, 6, game.heroFacingRight, game.animationStartTick, false, 2);
                    break;
                }
                case 5:
                {
                    drawAnimation(canvas, 18, sx, sy, 36, 3, game.heroFacingRight, game.animationStartTick, false, 2);
                    break;
                }
                case 6:
                {
                    // In this row animationStartTick advances here, at draw time, only when
                    // ropeReeling is clear, clockState is 1 and isPaused() is false. Otherwise the
                    // frame holds.
                    if (!ropeReeling && game.clockState == 1 && !isPaused()) {
                        game.animationStartTick++;
                    }
                    drawAnimation(canvas, 18, sx, sy, 42, 4, game.heroFacingRight, game.animationStartTick, true, 4);
                    break;
                }
                case 9:
                {
                    drawAnimation(canvas, 18, sx, sy, 50, 1, game.heroFacingRight, game.animationStartTick, false, 1);
                    break;
                }
                default:
                    break;
            }
        } else {
            Graphics canvas = worldGraphics;
            int sx = worldToPixels(game.heroX);
            int sy = worldToPixels(game.heroY);
            drawGroundShadow(game.heroX, game.heroY, 24);
            sy += 3;
            // In this path animationStartTick advances only while stageGoalTaken is set,
            // goalFreezeTicks is positive, clockState is not 2 and isPaused() is false.
            if (stageGoalTaken && goalFreezeTicks > 0 && game.clockState != 2 && !isPaused()) {
                game.animationStartTick++;
            }
            switch (game.heroAnimation) {
                case 0:
                {
                    drawAnimation(canvas, 19, sx, sy, 0, 1, game.heroFacingRight, game.animationStartTick, true, 4);
                    break;
                }
                case 1:
                {
                    drawAnimation(canvas, 19, sx, sy, 2, 12, game.heroFacingRight, game.animationStartTick, true, 1);
                    break;
                }
                case 2:
                {
                    // The sprite is raised by half of stageStandHeight - stageSlideHeight.
                    drawAnimation(canvas, 19, sx, sy - worldToPixels(stageStandHeight - stageSlideHeight >> 1), 26, 11, game.heroFacingRight, game.animationStartTick, true, 1);
                    break;
                }
                case 3:
                {
                    drawAnimation(canvas, 19, sx, sy, 48, 4, game.heroFacingRight, game.animationStartTick, false, 2);
                    break;
                }
                case 4:
                {
                    drawAnimation(canvas, 19, sx, sy, 56, 6, game.heroFacingRight, game.animationStartTick, false, 1);
                    break;
                }
                default:
                    break;
            }
        }
        // This third pass runs after the player is drawn, so these kinds cover the player.
        for (int idx = 0; idx < 200; idx++) {
            if (objectTypes[idx] != -1 && objectOnScreen[idx]) {
                switch (objectTypes[idx]) {
                    case 5:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        boolean facing;
                        if (objectValueA[slot] == 0) {
                            facing = false;
                        } else {
                            facing = true;
                        }
                        switch (objectAnimation[slot]) {
                            case 0:
                            {
                                drawAnimation(graphics, 22, sx, sy, 0, 4, facing, objectAnimationStart[slot], true, 3);
                                break;
                            }
                            case 1:
                            {
                                if (drawAnimation(graphics, 22, sx, sy, 8, 6, facing, objectAnimationStart[slot], false, 2) && objectMode[slot] == 1) {
                                    objectMode[slot] = 0;
                                }
                                break;
                            }
                            case 2:
                            {
                                drawAnimation(graphics, 22, sx, sy, 20, 12, facing, objectAnimationStart[slot], true, 1);
                                break;
                            }
                            case 4:
                            {
                                if (drawAnimation(graphics, 22, sx, sy, 56, 1, facing, objectAnimationStart[slot], false, 5)) {
                                    setObjectState(slot, (byte) 0);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case 13:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        byte sub = objectMode[slot];
                        int ang = objectValueA[slot];
                        randomSeed = objectValueB[slot];
                        int progress;
                        // progress is the elapsed gameClockMillis() - objectValueB as a 0..1023
                        // share of objectLifetime(slot); the shift applies after the subtraction.
                        // For example, half of objectLifetime(slot) gives 512. Past 1023,
                        // releaseObject(slot) is called and nothing is drawn. objectLifetime(slot)
                        // must not be zero, or the division throws ArithmeticException.
                        if ((progress = (gameClockMillis() - objectValueB[slot] << 10) / objectLifetime(slot)) > 1023) {
                            releaseObject(slot);
                            break;
                        }
                        int color = 10390384;
                        int originX = objectX[slot];
                        int originY = objectY[slot];
                        int sinA = sin(ang) >> 4;
                        int cosA = cos(ang) >> 4;
                        for (int p = 0; p < sub; p++) {
                            int speed = 10000 + randomBelow(15000);
                            int life = 512 + randomBelow(512);
                            // vx and vy move along angle ang and grow with progress. ox and oy push
                            // sideways along (-vy, vx), which is perpendicular, scaled by jitter.
                            int vx = (speed * sinA >> 10) * progress >> 10;
                            int vy = (speed * cosA >> 10) * progress >> 10;
                            int jitter = -1024 + randomBelow(2048);
                            int ox = (-vy >> 10) * jitter;
                            int oy = (vx >> 10) * jitter;
                            int px = originX + vx + ox;
                            int py = originY + vy + oy;
                            int fade;
                            // Each particle has its own life of 512 plus randomBelow(512) on the
                            // progress scale and is skipped once progress reaches it. fade is how
                            // far through that life it is. The radius climbs to 14 and then falls
                            // back; for example, fade 768 gives 22, folded to 7.
                            if (progress >= life || (fade = (progress << 10) / life) >= 1024) {
                                continue;
                            }
                            int alpha = 255 * (1024 - fade) >> 10;
                            int rad;
                            if ((rad = fade * 30 >> 10) > 14) {
                                rad = 29 - rad;
                            }
                            fillDisc(graphics, worldToPixels(px), worldToPixels(py), rad >> 1, color, alpha);
                            fillDisc(graphics, worldToPixels(px), worldToPixels(py), rad >> 2, color, alpha);
                        }
                        break;
                    }
                    case 14:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        byte sub = objectMode[slot];
                        int ang = objectValueA[slot];
                        graphics.setColor(3355443);
                        randomSeed = objectValueB[slot];
                        int progress;
                        if ((progress = (gameClockMillis() - objectValueB[slot] << 10) / objectLifetime(slot)) > 1023) {
                            releaseObject(slot);
                            break;
                        }
                        int originX = objectX[slot];
                        int originY = objectY[slot];
                        int sinA = sin(ang) >> 4;
                        int cosA = cos(ang) >> 4;
                        for (int p = 0; p < sub; p++) {
                            int speed = 20000 + randomBelow(35000);
                            int life = 512 + randomBelow(512);
                            int vx = (speed * sinA >> 10) * progress >> 10;
                            int vy = (speed * cosA >> 10) * progress >> 10;
                            int jitter = -512 + randomBelow(1024);
                            int ox = (-vy >> 10) * jitter;
                            int oy = (vx >> 10) * jitter;
                            int px = originX + vx + ox;
                            int fall;
                            // This adds a drop that grows with the square of progress. For example,
                            // progress 512 gives fall 1500 and a drop of 35156.
                            int py = originY + vy + oy + ((fall = progress * 3000 >> 10) * fall >> 6);
                            int fade;
                            if (progress >= life || (fade = (progress << 10) / life) >= 1024) {
                                continue;
                            }
                            // size shrinks from 5 to 0 as fade goes from 0 to 1024.
                            int size = 5 * (1024 - fade) >> 10;
                            fillSquare(graphics, worldToPixels(px) - (size >> 1), worldToPixels(py) - (size >> 1), size + 1);
                        }
                        break;
                    }
                    case 17:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        byte sub = objectMode[slot];
                        graphics.setColor(0);
                        // wobble alternates between 2 and 0 every 2 steps of levelTicks.
                        int wobble = AppTHQindi.levelTicks % 4 < 2 ? 2 : 0;
                        drawLine(graphics, sx + wobble, sy + 7, sx, sy + 3);
                        drawLine(graphics, sx + (sub == 0 ? 4 : -4) + wobble, sy + 7, sx, sy + 3);
                        drawSprite(graphics, 28, sx, sy, sub == 0 ? 0 : 1);
                        break;
                    }
                    case 20:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        // objectAnimationStart advances by objectMode only while abs(objectValueA)
                        // exceeds 100 and the player's clockState is 1. The frame index is
                        // objectAnimationStart >> 7, so each frame lasts 128 units.
                        if (abs(objectValueA[slot]) > 100 && AppTHQindi.application.clockState == 1) {
                            objectAnimationStart[slot] += objectMode[slot];
                        }
                        drawSprite(graphics, 33, sx, sy, objectAnimationStart[slot] >> 7);
                        break;
                    }
                    case 21:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int clockNow;
                        // When gameClockMillis() is 0, the player's lastLevelTime is used, so the
                        // progress still advances.
                        if ((clockNow = gameClockMillis()) == 0) {
                            clockNow = AppTHQindi.application.lastLevelTime;
                        }
                        int progress;
                        if ((progress = (clockNow - objectValueB[slot] << 10) / objectLifetime(slot)) > 1023) {
                            releaseObject(slot);
                            break;
                        }
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]) - 6;
                        randomSeed = objectValueB[slot];
                        int shadeA;
                        // The four stages below use progress times 6, 3, 2 and 1. Each stage draws
                        // only while its value is below 1024, so the stages stop at different
                        // points of the lifetime.
                        if ((shadeA = clamp(progress * 6, 0, 1024)) < 1024) {
                            int remaining = 1024 - shadeA;
                            fillDisc(graphics, sx, sy, shadeA * 18 * shadeA >> 18, 16754688, remaining >> 4);
                            int ring = remaining * 54 / 1200;
                            fillDisc(graphics, sx, sy, ring, 0, remaining >> 5);
                            fillDisc(graphics, sx, sy, ring * 210 >> 8, 16768512, remaining >> 3);
                            fillDisc(graphics, sx, sy, ring * 170 >> 8, 16768512, remaining >> 2);
                            fillDisc(graphics, sx, sy, shadeA * 24 >> 10, 16777215, remaining >> 2);
                        }
                        randomSeed = objectValueB[slot];
                        int shadeB = clamp(progress * 3, 0, 1024);
                        int invB = 1024 - shadeB;
                        if (shadeB < 1024) {
                            for (int n = 0; n < 4; n++) {
                                int ang = randomBelow(512);
                                int dist = 20 + randomBelow(20);
                                int ox = worldToPixels((sin(ang) >> 4) * dist) * shadeB >> 10;
                                int oy = worldToPixels((cos(ang) >> 4) * dist) * shadeB >> 10;
                                fillDisc(graphics, sx + ox, sy + oy, invB * 6 >> 10, 16777215, invB >> 3);
                                fillDisc(graphics, sx + ox, sy + oy, invB * 6 >> 11, 16777215, invB >> 3);
                            }
                        }
                        randomSeed = objectValueB[slot];
                        int shadeC = clamp(progress << 1, 0, 1024);
                        int invC = 1024 - shadeC;
                        if (shadeC < 1024) {
                            graphics.setColor(blendColors(8621931, 0, invC >> 2));
                            for (int n = 0; n < 12; n++) {
                                int ang = 128 + randomBelow(256);
                                int dist = 40 + randomBelow(40);
                                int ox = worldToPixels((sin(ang) >> 4) * dist) * shadeC >> 10;
                                int yy = (worldToPixels((cos(ang) >> 4) * dist * 3) * shadeC >> 10)
                                        + (shadeC * shadeC * 18 >> 16);
                                int size = ((32 + randomBelow(30)) * 18 >> 8) * invC >> 10;
                                fillRect(graphics, sx + ox, sy + yy, size + 1, size + 1);
                            }
                        }
                        randomSeed = objectValueB[slot];
                        int shadeD = clamp(progress, 0, 1024);
                        int originX = objectX[slot];
                        int originY = objectY[slot];
                        // Angle 256 is half the 512 turn, and all 20 particles share it.
                        int sinA = sin(256) >> 4;
                        int cosA = cos(256) >> 4;
                        for (int n = 0; n < 20; n++) {
                            int speed = 30000 + randomBelow(35000);
                            int life = 512 + randomBelow(512);
                            int vx = (speed * sinA >> 10) * shadeD >> 10;
                            int vy = (speed * cosA >> 10) * shadeD >> 10;
                            int jitter = -512 + randomBelow(1024);
                            int ox = (-vy >> 10) * jitter;
                            int oy = (vx >> 10) * jitter;
                            int px = originX + vx + ox;
                            int py = originY + vy + oy;
                            int color = blendColors(10390384, 0, randomBelow(64) + 64);
                            int fade;
                            if (shadeD >= life || (fade = (shadeD << 10) / life) >= 1024) {
                                continue;
                            }
                            int alpha = 1024 - fade >> 2;
                            int rad;
                            if ((rad = fade * 54 >> 10) > 26) {
                                rad = 53 - rad;
                            }
                            fillDisc(graphics, worldToPixels(px), worldToPixels(py), rad >> 1, color, alpha >> 1);
                            fillDisc(graphics, worldToPixels(px), worldToPixels(py), rad >> 2, color, alpha >> 1);
                            fillDisc(graphics, worldToPixels(px), worldToPixels(py), rad / 3, color, alpha >> 1);
                        }
                        break;
                    }
                    case 22:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        byte sub = objectMode[slot];
                        randomSeed = objectValueB[slot];
                        int progress;
                        if ((progress = (gameClockMillis() - objectValueB[slot] << 10) / objectLifetime(slot)) > 1023) {
                            releaseObject(slot);
                            break;
                        }
                        int remaining = 1024 - progress;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        int color = objectValueC[slot];
                        for (int n = 0; n < sub; n++) {
                            int ang = randomBelow(512);
                            int dist = 30 + randomBelow(30);
                            int ox = worldToPixels((sin(ang) >> 5) * dist) * progress >> 10;
                            int oy = worldToPixels((cos(ang) >> 5) * dist) * progress >> 10;
                            graphics.setColor(blendColors(color, 16777215, randomBelow(255)));
                            fillSquare(graphics, sx + ox, sy + oy, (remaining * 4 >> 10) + 1);
                        }
                        break;
                    }
                    case 23:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        byte sub = objectMode[slot];
                        randomSeed = objectValueB[slot];
                        int progress;
                        if ((progress = (gameClockMillis() - objectValueB[slot] << 10) / objectLifetime(slot)) > 1023) {
                            releaseObject(slot);
                            break;
                        }
                        int remaining = 1024 - progress;
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]);
                        for (int n = 0; n < sub; n++) {
                            int ang = randomBelow(512);
                            int dist = 10000 + randomBelow(40000);
                            // & 511 keeps the angle in 0..511 as levelTicks grows.
                            int ox = worldToPixels(-15000 + randomBelow(30000)) + (worldToPixels(sin(ang + (AppTHQindi.levelTicks << 4) & 511)) >> 3);
                            int oy = worldToPixels(dist) + (worldToPixels(350000) * progress >> 10);
                            int size = (3 + randomBelow(3)) * remaining >> 10;
                            graphics.setColor(blendColors(3046698, 3425047, randomBelow(255)));
                            int phase = objectValueB[slot] + (n << 6);
                            int strokeLength = size + 1;
                            int py = sy + oy - (size >> 1);
                            int px = sx + ox - (size >> 1);
                            Graphics gg = graphics;
                            int rotation = phase + (AppTHQindi.levelTicks << 4);
                            // Each particle is two strokes, at most 4 long, meeting at (px, py).
                            // They turn with levelTicks, and n << 6 offsets each particle's phase.
                            int clamped = min(4, strokeLength);
                            int tx = px - (cos(rotation) * -clamped >> 17);
                            int ty = py - (sin(rotation) * -clamped >> 17);
                            drawLine(gg, px - (cos(rotation + 210) * -clamped >> 17), py - (sin(rotation + 210) * -clamped >> 17),
                                    px, py);
                            drawLine(gg, px, py, tx, ty);
                        }
                        break;
                    }
                    case 24:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        randomSeed = objectValueB[slot];
                        int progress;
                        if ((progress = (gameClockMillis() - objectValueB[slot] << 10) / objectLifetime(slot)) > 1023) {
                            releaseObject(slot);
                            break;
                        }
                        int dir;
                        int off;
                        // The side is picked again on every draw. The start sits 12 to that side
                        // and moves 24 across over the lifetime.
                        if (randomBelow(2) == 0) {
                            dir = 1;
                            off = -12;
                        } else {
                            dir = -1;
                            off = 12;
                        }
                        int px = worldToPixels(objectX[slot]) + (dir * 24 * progress >> 10) + off;
                        int py = worldToPixels(objectY[slot]) + randomBelow(12) - 1;
                        graphics.setColor(0);
                        fillRect(graphics, px - 1, py, 1, 1);
                        // The middle pixel is raised on alternate groups of 3 steps of levelTicks.
                        fillRect(graphics, px, py - ((AppTHQindi.levelTicks / 3 & 1) == 0 ? 1 : 0), 1, 1);
                        fillRect(graphics, px + 1, py, 1, 1);
                        break;
                    }
                    case 25:
                    {
                        int slot = idx;
                        randomSeed = objectValueB[slot];
                        if ((gameClockMillis() - objectValueB[slot] << 10) / objectLifetime(slot) > 1023) {
                            releaseObject(slot);
                        }
                        break;
                    }
                    case 30:
                    {
                        int slot = idx;
                        Graphics graphics = AppTHQindi.screenGraphics;
                        int progress;
                        if ((progress = (gameClockMillis() - objectValueB[slot] << 10) / objectLifetime(slot)) > 1023) {
                            releaseObject(slot);
                            break;
                        }
                        byte sub = objectMode[slot];
                        int sx = worldToPixels(objectX[slot]);
                        int sy = worldToPixels(objectY[slot]) - 6;
                        randomSeed = objectValueB[slot];
                        int remaining = 1024 - progress;
                        if (progress < 1024) {
                            // redEffects swaps in the red colour pair.
                            graphics.setColor(blendColors(AppTHQindi.application.redEffects ? packRgb(230, 0, 0) : 8425368,
                                    AppTHQindi.application.redEffects ? packRgb(200, 70, 70) : 5398374, remaining >> 2));
                            for (int n = 0; n < sub; n++) {
                                int ang = 128 + randomBelow(256);
                                int dist = 40 + randomBelow(40);
                                int ox = worldToPixels((sin(ang) >> 4) * dist) * progress >> 10;
                                int yy = (worldToPixels((cos(ang) >> 4) * dist * 3) * progress >> 10) + (progress * progress * 18 >> 16);
                                int size = ((32 + randomBelow(64)) * 18 >> 8) * remaining >> 10;
                                fillRect(graphics, sx + ox, sy + yy, size + 1, size + 1);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        gfx.translate(0, 12);
        Graphics decorGraphics = gfx;
        int count = 0;
        int entryIndex = 0;
        int groupIndex = 0;
        // start index of the seventh group, and its size
        do {
            entryIndex += count;
            count = sceneryLayerCounts[groupIndex++];
        } while (groupIndex != 7);
        int viewLeft = viewLeft() + 12;
        int viewTop = viewTop();
        while (--count >= 0) {
            byte kind = sceneryFrames[entryIndex];
            short decorX = sceneryX[entryIndex];
            short yy = sceneryY[entryIndex];
            entryIndex++;
            Image image;
            int width = (image = getFrameImage(15, kind)).getWidth();
            int height = image.getHeight();
            // Entries of kind 64 stay drawn until yy is more than 24 below the bottom edge. Other
            // kinds are culled as soon as yy passes it.
            if (kind == 64) {
                if (decorX + width < viewLeft || yy + height < viewTop || decorX > viewLeft + AppTHQindi.frameWidth
                        || yy - 24 > viewTop + AppTHQindi.frameHeight) {
                    continue;
                }
            } else if (decorX + width < viewLeft || yy + height < viewTop || decorX > viewLeft + AppTHQindi.frameWidth
                    || yy > viewTop + AppTHQindi.frameHeight) {
                continue;
            }
            if (kind == 64) {
                short flameBaseY = yy;
                int tx = decorX + 15;
                Graphics flameGraphics = decorGraphics;
                int ang;
                drawSprite(flameGraphics, 17, tx++ + (worldToPixels(sin(ang = seededRandom(AppTHQindi.levelTicks) & 511)) >> 4),
                        flameBaseY - 9 + (worldToPixels(cos(ang)) >> 4) - 6, 0);
                // 648 = 18 * 36, so this clears exactly the area that the four addFlameLayer calls and the
                // column loop use. Their offsets come from tx * flameBaseY and levelTicks, so entries at
                // different places differ.
                int px = 648;
                while (--px >= 0) {
                    scratchPixels[px] = 0;
                }
                int off = tx * flameBaseY + (AppTHQindi.levelTicks << 1);
                addFlameLayer(18, 36, off, 0);
                addFlameLayer(18, 36, off + 1205, 1);
                addFlameLayer(18, 36, off + 3678, 2);
                addFlameLayer(18, 36, off + 5232, 3);
                // smooth each 18-wide column bottom-up and map it to translucent colours
                for (int n = 0; n < 18; n++) {
                    // pixelIndex starts on the bottom row (630 = 35 * 18) and moves up 18 per row.
                    // When the buffer value is higher, heat moves 50/256 of the way toward it. When
                    // lower, heat moves by a factor that grows from 0 at the bottom to about
                    // 124/256 at the top. flameAlpha = 255 - (255 - clamped)^2 / 256 eases the
                    // curve; for example, heat 64 gives clamped 128 and flameAlpha 192. Once heat
                    // doubled passes 300, the pixel gets the fixed colour -135759 instead.
                    int pixelIndex = n + 630;
                    int heat = 0;
                    for (int m = 0; m < 36; m++) {
                        int pixelValue;
                        if ((pixelValue = scratchPixels[pixelIndex]) > heat) {
                            heat += (pixelValue - heat) * 50 >> 8;
                        } else {
                            heat += (pixelValue - heat) * ((m << 7) / 36) >> 8;
                        }
                        int clamped = min(255, heat + heat);
                        int flameAlpha = 255 - ((255 - clamped) * (255 - clamped) >> 8);
                        scratchPixels[pixelIndex] = heat + heat > 300 ? -135759 : flameAlpha << 24 | blendColors(9643025, 16764256, flameAlpha * flameAlpha >> 8);
                        pixelIndex -= 18;
                    }
                }
                // The tx++ in the call above leaves tx at decorX + 16. The 18 x 36 buffer is drawn
                // centred on that x, with its bottom edge at flameBaseY.
                drawPixels(flameGraphics, scratchPixels, 0, 18, tx - 9, flameBaseY - 36, 18, 36, true);
                drawSprite(decorGraphics, 15, decorX, yy, kind);
                continue;
            }
            drawSprite(decorGraphics, 15, decorX, yy, kind);
        }
        gfx.translate(camX, camY);
        // This undoes barOffset, then paints black bars of that height at the top and bottom.
        if (barOffset != 0) {
            gfx.translate(0, -barOffset);
            gfx.setColor(0);
            fillRect(gfx, 0, 0, AppTHQindi.frameWidth, barOffset);
            fillRect(gfx, 0, AppTHQindi.frameHeight - barOffset, AppTHQindi.frameWidth, barOffset);
        }
        if (!AppTHQindi.application.inStage) {
            Graphics graphics = AppTHQindi.screenGraphics;
            int rowY = 12;
            int firstIconRow;
            // The first icon also depends on iconFlying when earnedHudIcon is 5, and row n does the
            // same when it equals earnedHudIcon. The later icons sit at x 34, 49, 64 and 79.
            if (earnedHudIcon == 5) {
                firstIconRow = !iconFlying && hubBonusTaken ? 0 : 1;
            } else {
                firstIconRow = hubBonusTaken ? 0 : 1;
            }
            drawSprite(graphics, 31, 12, 16, firstIconRow);
            rowY += 22;
            for (int n = 1; n < 5; n++) {
                int row;
                if (n == earnedHudIcon) {
                    row = !iconFlying && AppTHQindi.application.q_2(n) ? 0 : 1;
                } else {
                    row = AppTHQindi.application.q_2(n) ? 0 : 1;
                }
                drawSprite(graphics, 27, rowY, 16, row);
                rowY += 15;
            }
            drawFlyingIcon();
        } else {
            AppTHQindi.screenGraphics.translate(0, 0);
            drawSprite(AppTHQindi.screenGraphics, 27, 9, 24, !iconFlying && stageGoalTaken ? 0 : 1);
            AppTHQindi.screenGraphics.translate(0, 0);
            if (iconFlying) {
                drawFlyingIcon();
            }
            if (AppTHQindi.application.isCollectMode()) {
                resetTextBuilder(getString(96));
                replacePlaceholder(textBuilder, 0, Integer.toString(collectiblesTaken));
                replacePlaceholder(textBuilder, 1, Integer.toString(collectibleTotal));
                AppTHQindi.screenGraphics.translate(0, 0);
                drawTextAnchored(0, textBuilder.toString(), Graphics.TOP | Graphics.RIGHT);
                AppTHQindi.screenGraphics.translate(0, 0);
            }
        }
        popFrame();
    }


    // Draws the labels of the soft-key items: the left key's bottom left, the right key's bottom
    // right.
    private static void drawSoftKeys() {
        pushFrame(packRect(2, 0, 236, 318), 0, 0);
        int left = slotItems[0] == -128 ? slotItems[5] : slotItems[0];
        if (left != -128) {
            drawTextAnchored(1, getItemLabel(left), Graphics.BOTTOM | Graphics.LEFT);
        }
        int right = rightSoftKeyItem();
        if (right != -128) {
            drawTextAnchored(1, getItemLabel(right), Graphics.BOTTOM | Graphics.RIGHT);
        }
        popFrame();
    }


    // Whether a screen drawn once must be drawn again: a full redraw, a pause, or its first 300 ms,
    // while the backdrop darkens.
    private static boolean needsBackdropRedraw() {
        return isFullRedraw() || timeOnScreen() <= 300;
    }


    // Black bars at the top and bottom, percent of maxHeight high.
    private static void drawLetterboxBars(int maxHeight, int percent) {
        int height = maxHeight * percent / 100;
        if (height > 0) {
            screenGraphics.setColor(0);
            fillRect(screenGraphics, 0, 0, frameWidth, height);
            fillRect(screenGraphics, 0, frameHeight - height, frameWidth, height);
        }
    }


    // The shadow of an object of the given width on the first solid tile below it.
    private static void drawGroundShadow(int worldX, int worldY, int size) {
        int column = worldToPixels(worldX) / 24;
        int row = max(0, worldToPixels(worldY) / 24);
        while (isInsideMap(column, row) && !isSolidTile(tileAt(column, row))) {
            row++;
        }
        if (isInsideMap(column, row)) {
            // Objects are drawn 12 px above their tiles, so the tile top sits at row * 24 + 12.
            fillTranslucentRect(screenGraphics, worldToPixels(worldX) - (size >> 1), row * 24 + 12 - (size >> 3), size, max(2, size >> 2), 0x60000000);
        }
    }


    // Draws the text box of the current screen, shifted by dx and dy.
    private static void drawTextBox(int dx, int dy) {
        TextBox panel = currentTextBox();
        if (panel != null) {
            pushFrame(4504136511914145L, dx, dy);
            panel.paint(screenGraphics);
            popFrame();
        }
    }


    // The title of a help page: the name of the chosen topic.
    private static String helpTopicTitle() {
        return getString(104 + helpTopic);
    }


    // Ends a horizontal slide: the selection moves by the step slideDirection, and the offset is
    // cleared.
    private static void finishSlide() {
        int count;
        if (slideDirection != 0 && (count = getListSize()) > 0) {
            setListSelection((count + getListSelection() + slideDirection) % count);
        }
        slideDirection = 0;
        slideOffsetX = 0;
        scrollEaseFrom = 0;
    }


    // How far a list slides for one step: its row width.
    private static int slideDistance() {
        return packedWidth(5911511394811923L);
    }


    // Formats game ticks as minutes and seconds, for example 1000 ticks as "1:00".
    private static String formatTime(int ticks) {
        int seconds = ticks * tickPeriod / 1000;
        timeTextBuffer.setLength(0);
        timeTextBuffer.append(seconds / 60).append(':');
        if (seconds % 60 < 10) {
            timeTextBuffer.append('0');
        }
        timeTextBuffer.append(seconds % 60);
        return timeTextBuffer.toString();
    }


    // The message over the game view, with the sprite messageSprite above it when there is one.
    private void drawGameMessage() {
        if (!isFullRedraw() && timeOnScreen() > 1200) {
            return;
        }
        drawGameBackdrop(true, false);
        if (messageSprite != -1) {
            drawSprite(screenGraphics, messageSprite, frameWidth >> 1, 110, 0);
        }
        drawTitleAndTextBox(null);
        drawSoftKeys();
    }


    // The icon flying from where it was taken to its place in the HUD.
    private static void drawFlyingIcon() {
        if (iconFlying) {
            int time = gameClockMillis() - iconFlightStartTime;
            if (time >= 600) {
                iconFlying = false;
                return;
            }
            drawSprite(screenGraphics, iconFlightSprite, worldToPixels(flyStartX + (iconFlightTargetX - flyStartX) / 600 * time), worldToPixels(flyStartY + (iconFlightTargetY - flyStartY) / 600 * time), 0);
        }
    }


    // The arrow that shows rows hidden above the list, filling the current frame.
    private static void drawScrollUpArrow() {
        screenGraphics.setColor(0xffffff);
        screenGraphics.fillTriangle(frameWidth >> 1, 0, 0, frameHeight - 1, frameWidth - 1, frameHeight - 1);
    }


    // The arrow that shows rows hidden below the list.
    private static void drawScrollDownArrow() {
        screenGraphics.setColor(0xffffff);
        screenGraphics.fillTriangle(0, 0, frameWidth - 1, 0, frameWidth >> 1, frameHeight - 1);
    }


    // The band of the volume screen, under its bar.
    private static void drawVolumeBand() {
        screenGraphics.setColor(0x303030);
        fillRect(screenGraphics, 0, 0, frameWidth, frameHeight);
    }


    // The level of the volume screen as a number under its band.
    private static void drawVolumeNumber() {
        pushFrame(packRect(0, 292, 240, 20), 0, 0);
        drawTextAnchored(1, Integer.toString(currentScreen == 29 ? soundLevels[1] : soundLevels[0]), Graphics.TOP | Graphics.HCENTER);
        popFrame();
    }


    // The list screens over the title picture: main menu, options, help topics, language, level
    // select. A slide (command 61) moves the list sideways by slideOffsetX.
    private void drawTitleMenu(String title, boolean fade) {
        if (!isFullRedraw()) {
            if (!fade) {
                return;
            }
            if (timeOnScreen() > 1200) {
                return;
            }
        }
        drawTitleBackdrop(fade);
        drawMenuList(title, slideOffsetX);
    }


    // A message alone, centred in the content box.
    private static void drawMessage(String text) {
        pushFrame(4504136511914145L, 0, 0);
        drawWrappedText(screenGraphics, 0, 0, frameWidth, frameHeight, text, 0, 1, Graphics.HCENTER | Graphics.VCENTER);
        popFrame();
    }


    // The title, when there is one, then the text box.
    private static void drawTitleAndTextBox(String title) {
        if (title != null) {
            pushFrame(563306451173399L, 0, 0);
            drawWrappedText(screenGraphics, 0, 0, frameWidth, frameHeight, title, 0, 0, Graphics.TOP | Graphics.HCENTER);
            popFrame();
        }
        drawTextBox(0, 0);
    }


    // The title of the volume screen.
    private void drawVolumeTitle(String title) {
        drawTitleAndTextBox(title);
    }


    // Draws one step of an animation: frames first .. first + count - 1, and for the other facing
    // the count frames after them. Returns whether an animation that does not loop has ended.
    private static boolean drawAnimation(Graphics g, int sprite, int x, int y, int first, int count, boolean facing, int start,
            boolean loop, int ticksPerFrame) {
        int step = max(0, levelTicks - start) / ticksPerFrame;
        boolean done = false;
        if (loop) {
            step %= count;
        } else if (step >= count) {
            step = count - 1;
            done = true;
        }
        drawSprite(g, sprite, x, y, first + (facing ? 0 : count) + step);
        return done;
    }


    // A disc of the given colour and alpha (0..255, more is opaque).
    private static void fillDisc(Graphics g, int centerX, int centerY, int radius, int rgb, int alpha) {
        if (radius > 0 && alpha > 0) {
            int previous = g.getColor();
            setArgbColor(g, min(alpha, 255) << 24 | rgb & 0xffffff);
            fillEllipse(g, centerX - radius, centerY - radius, radius << 1, radius << 1);
            g.setColor(previous);
        }
    }


    // A line width pixels thick.
    private static void drawThickLine(Graphics g, int x1, int y1, int x2, int y2, int width) {
        boolean steep = abs(y2 - y1) > abs(x2 - x1);
        for (int n = 0; n < width; n++) {
            int shift = n - (width >> 1);
            if (steep) {
                drawLine(g, x1 + shift, y1, x2 + shift, y2);
            } else {
                drawLine(g, x1, y1 + shift, x2, y2 + shift);
            }
        }
    }


    // Darkens a rectangle: 0 percent leaves it, 100 darkens it to three quarters black.
    private static void darkenRect(int x, int y, int width, int height, int percent) {
        if (percent > 0) {
            fillTranslucentRect(screenGraphics, x, y, width, height, min(percent, 100) * 192 / 100 << 24);
        }
    }


    // Shapes that sprites draw instead of an image: an outline here, a filled box in the next.
    private static void drawOutlineShape(int rgb, Graphics g, int x, int y, int width, int height, int frame) {
        g.setColor(rgb);
        drawRect(g, x, y, width - 1, height - 1);
    }


    private static void drawFilledShape(int rgb, Graphics g, int x, int y, int width, int height, int frame) {
        g.setColor(rgb);
        fillRect(g, x, y, width, height);
    }


    // A rope or lash thrown from (x, y) towards the facing side at the given angle: seven links,
    // each length * progress / 65536 px.
    private static void drawRope(int x, int y, boolean facing, int progress, int angle, int length) {
        int link = length * progress >> 16;
        int stepX = abs(cos(angle)) * link >> 16;
        int stepY = -(abs(sin(angle)) * link >> 16);
        if (!facing) {
            stepX = -stepX;
        }
        for (int n = 0; n < 7; n++) {
            screenGraphics.setColor((n & 1) == 0 ? 0x95632c : 0x4b3312);
            drawLine(screenGraphics, x + stepX * n, y + stepY * n, x + stepX * (n + 1), y + stepY * (n + 1));
        }
    }


    // The periodic floor hazard: three spikes rising with level, 0 flat to 1024 at 12 px.
    private static void drawFloorSpikes(Graphics g, int x, int y, int level) {
        int height = 12 * level >> 10;
        g.setColor(0xc0c0c0);
        fillRect(g, x - 12, y, 24, 2);
        for (int n = -1; n <= 1; n++) {
            g.fillTriangle(x + n * 8 - 4, y, x + n * 8 + 4, y, x + n * 8, y - height);
        }
    }


    // A square particle with its top-left corner at (x, y).
    private static void fillSquare(Graphics g, int x, int y, int size) {
        fillRect(g, x, y, size, size);
    }


    private static void drawTitleBackdrop(boolean fade) {
        pushFrame(15728960L, 0, 0);
        clearFrame(0);
        int offset = 0;
        int spare;
        // When the screen is less than 211 + 86 = 297 high, the image moves down by the shortfall.
        // For frameHeight = 280 the offset is -17, giving a y of 297.
        if ((spare = AppTHQindi.frameHeight - 211) < 86) {
            offset = 0 + (spare - 86);
        }
        drawSprite(AppTHQindi.screenGraphics, 1, AppTHQindi.frameWidth >> 1, AppTHQindi.frameHeight - offset);
        if (fade) {
            int fadeOffset = 0;
            int fadeSpare;
            if ((fadeSpare = AppTHQindi.frameHeight - 211) < 86) {
                fadeOffset = 0 + (fadeSpare - 86);
            }
            int percent;
            // The fade runs over 300 units of timeOnScreen() and is clamped at 100. For example,
            // 150 elapsed gives 50 percent.
            if ((percent = timeOnScreen() * 100 / 300) > 100) {
                percent = 100;
            }
            darkenRect(0, AppTHQindi.frameHeight - fadeOffset - 211, AppTHQindi.frameWidth, 211, percent);
        }
        pushFrame(4310696021L, 0, 0);
        Graphics screen = AppTHQindi.screenGraphics;
        int width = AppTHQindi.frameWidth;
        int height = AppTHQindi.frameHeight;
        int areaHeight = height;
        int areaWidth = width;
        int y = 0;
        int x = 0;
        Graphics graphics = screen;
        // anchor flags of the background image decide where it is placed
        byte anchor;
        // Bit 8 anchors to the right edge and bit 1 to the centre. Bit 0x20 anchors to the bottom
        // and bit 2 to the middle. With none of these set, the image sits at 0, 0.
        if (((anchor = spriteDefinitions[0][2]) & 8) > 0) {
            x = areaWidth + 0;
        } else if ((anchor & Graphics.HCENTER) > 0) {
            x = 0 + (areaWidth >> 1);
        }
        if ((anchor & Graphics.BOTTOM) > 0) {
            y = areaHeight + 0;
        } else if ((anchor & Graphics.VCENTER) > 0) {
            y = 0 + (areaHeight >> 1);
        }
        renderSprite(graphics, 0, spriteDefinitions[0], x, y, 0);
        popFrame();
        drawSoftKeys();
        popFrame();
    }


    private static void drawGameBackdrop(boolean fade, boolean slide) {
        drawGameWorld();
        int percent;
        if ((percent = (appClock.time() - menuFadeStartTime) * 100 / 300) > 100) {
            percent = 100;
        }
        drawLetterboxBars(frameHeight / 8, slide ? percent : 100);
        // The border grows with the same percent up to frameHeight / 8. With frameHeight = 320 at
        // 50 percent it is 20, leaving an area 280 high.
        int border = frameHeight / 8 * percent / 100;
        darkenRect(0, border, AppTHQindi.frameWidth, frameHeight - border - border, fade ? percent : 100);
    }


    private static void drawGameMenu(String title, boolean fade, boolean slide) {
        // Without isFullRedraw(), the menu is redrawn only while a fade or slide runs and
        // timeOnScreen() is at most 1200.
        if (!isFullRedraw()) {
            if (!fade && !slide) {
                return;
            }
            if (timeOnScreen() > 1200) {
                return;
            }
        }
        drawGameBackdrop(fade, slide);
        drawMenuList(title, 0);
    }


    // Draws the title, the current screen's list shifted right by offsetX, its arrows and the soft
    // keys.
    private static void drawMenuList(String heading, int offsetX) {
        if (heading != null) {
            String title = heading;
            pushFrame(563306451173399L, 0, ((frameHeight >> 1) - 205) >> 1);
            drawWrappedText(AppTHQindi.screenGraphics, 0, 0, AppTHQindi.frameWidth, frameHeight, title, 0, 0, Graphics.TOP | Graphics.HCENTER);
            popFrame();
        }
        pushFrame(4504136511914145L, offsetX, 0);
        int selectedIndex = getListSelection();
        int total = getListSize();
        // keep the selected item inside the visible page of 8 rows
        if (selectedIndex < menuFirstRow) {
            menuFirstRow = selectedIndex;
        }
        if (selectedIndex >= menuFirstRow + 8) {
            menuFirstRow = selectedIndex - 8 + 1;
        }
        if (menuFirstRow + 8 > total) {
            menuFirstRow = max(0, total - 8);
        }
        int visible = min(8, getListSize());
        for (int row = 0; row < visible; row++) {
            int itemIndex = row + menuFirstRow;
            int rowIndex = row;
            int index = itemIndex;
            Graphics graphics = AppTHQindi.screenGraphics;
            // The row step is the low 16 bits of the same packed rectangle.
            pushFrame(5911511394811923L, 0, rowIndex * ((int) 5911511394811923L & 0xffff));
            int selected;
            // The selected row uses font 0 and all other rows use font 1.
            int font = (selected = index == getListSelection() ? 1 : 0) != 0 ? 0 : 1;
            String label;
            // The entry whose text equals string 64 shows the link name from
            // readGameLinkProperties() instead.
            if ((label = getListItemLabel(index)).equals(getString(64))) {
                label = gameLinkName;
            }
            int labelWidth = textWidth(font, label);
            int x = AppTHQindi.frameWidth / 2 - labelWidth / 2;
            int type;
            int icon;
            // Types 35 and 36 get an icon tagged 0x20000000 whose low bits hold soundLevels[1] or
            // soundLevels[0]. That tag draws sprite 8 or 9 after the label, using frame
            // icon & 0xfff. Other types draw the label alone.
            if (((icon = (type = listItemAt(index)) == 35 ? 0x20005000 | soundLevels[1] : type == 36 ? 0x20005000 | soundLevels[0] : 0) & 0xf0000000)
                    == 536870912) {
                int sprite = selected != 0 ? 9 : 8;
                int left;
                int right = (left = x - (spriteWidth(sprite) / 2 + 2)) + drawText(font, label, left, frameHeight / 2, Graphics.VCENTER | Graphics.LEFT);
                right += 4;
                drawSprite(graphics, sprite, right, frameHeight / 2, icon & 0xfff);
            } else if ((icon & 0xf0000000) == 268435456) {
                int sprite = selected != 0 ? 7 : 6;
                int left = x - (spriteWidth(sprite) / 2 + 2);
                drawSprite(graphics, sprite, left, (frameHeight - spriteHeight(sprite)) / 2 + 1, icon & 1);
                drawText(font, label, left + (spriteWidth(sprite) + 4), frameHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            } else {
                drawText(font, label, x, frameHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
            popFrame();
        }
        popFrame();
        // The up arrow shows only when rows are hidden above menuFirstRow. The down arrow shows
        // only when more than 8 items remain from menuFirstRow on.
        if (menuFirstRow > 0) {
            pushFrame(32088641267040265L, 0, 0);
            drawScrollUpArrow();
            popFrame();
        }
        if (menuFirstRow < getListSize() - 8) {
            pushFrame(32089388591349768L, 0, 0);
            drawScrollDownArrow();
            popFrame();
        }
        drawSoftKeys();
    }


    private static void refreshTitleBackdrop() {
        if (needsBackdropRedraw()) {
            drawTitleBackdrop(false);
        }
    }


    private static void drawTitleTextScreen(String title) {
        if (needsBackdropRedraw()) {
            drawTitleBackdrop(true);
            if (title != null) {
                pushFrame(563306451173399L, 0, 0);
                drawWrappedText(screenGraphics, 0, 0, frameWidth, frameHeight, title, 0, 0, Graphics.TOP | Graphics.HCENTER);
                popFrame();
            }
            drawTextBox(0, 0);
        }
    }


    private static void drawGameTextScreen(String title, boolean fade, boolean slide) {
        if (!isFullRedraw()) {
            if (!fade && !slide) {
                return;
            }
            if (timeOnScreen() > 1200) {
                return;
            }
        }
        drawGameBackdrop(fade, slide);
        drawTitleAndTextBox(title);
        drawSoftKeys();
    }


    private static void drawTitlePanelScreen() {
        if (needsBackdropRedraw()) {
            drawTitleBackdrop(true);
        }
        TextBox overlay;
        if ((overlay = currentTextBox()).isScrolling()) {
            pushFrame(4504136511914145L, 0, 0);
            overlay.paint(screenGraphics);
            popFrame();
            return;
        }
        drawTextBox(0, 0);
    }


    private void drawLoadingScreen(String message) {
        if (needsBackdropRedraw()) {
            clearFrame(0);
        }
        String text = message;
        Graphics graphics = AppTHQindi.screenGraphics;
        if (loadingSpinnerEnabled && currentScreen != 37) {
            if (timeOnScreen() > 100) {
                int centerX = AppTHQindi.frameWidth >> 1;
                int centerY = frameHeight >> 1;
                int frames = scaleByLoadProgress(9);
                int previous = application.spinnerFrameCount;
                if (frames == 0) {
                    application.spinnerFrameCount = 0;
                }
                // A frame is added at most once every 100 ms, up to scaleByLoadProgress(9) and
                // never past 9. Once resourcesReady is set, frames keep coming until 9.
                if ((application.resourcesReady || application.spinnerFrameCount < frames) && Clock.wallTime() - application.spinnerFrameTime > 100L) {
                    application.spinnerFrameCount++;
                    if (application.spinnerFrameCount >= 9) {
                        application.spinnerFrameCount = 9;
                    }
                    application.spinnerFrameTime = Clock.wallTime();
                }
                // States 21 and 22 show no spinner.
                if ((currentScreen != 22 && currentScreen != 21 ? 0 : 1) == 0) {
                    if (application.spinnerFrameCount > 0) {
                        // The blurred copy is rebuilt only when isFullRedraw() holds or a frame was
                        // added since the last call. Otherwise the pixels from the last rebuild are
                        // reused.
                        if (isFullRedraw() || previous != application.spinnerFrameCount) {
                            scratchGraphics.setColor(0);
                            fillRect(scratchGraphics, 0, 0, 240, 320);
                            for (int k = 0; k < application.spinnerFrameCount; k++) {
                                if (getFrameImage(25, k) != null) {
                                    drawSprite(scratchGraphics, 25, centerX, centerY, (application.spinnerPhase + k) % 9);
                                }
                            }
                            readImagePixels(scratchImage, AppTHQindi.scratchPixels, 0, 240, 0, 0, 240, 320);
                            int[] pixels = AppTHQindi.scratchPixels;
                            // smear the spinner area left to right
                            for (int row = 99; row < 222; row++) {
                                int accum = 0;
                                int pos = row * 240 + 78;
                                for (int col = 78; col < 162; col++) {
                                    accum = blendColors(accum, pixels[pos], 30);
                                    // Shifting right by 2 and masking with 0x3f3f3f quarters each
                                    // 8-bit channel without bits spilling into the neighbouring
                                    // channel: 0xFF8040 becomes 0x3F2010.
                                    pixels[pos] = addColors(accum, accum >> 2 & 0x3f3f3f);
                                    pos++;
                                }
                            }
                            // right to left
                            for (int row = 99; row < 222; row++) {
                                int accum = 0;
                                int pos = (row + 1) * 240 - 1 - 78;
                                for (int col = 78; col < 162; col++) {
                                    accum = blendColors(accum, pixels[pos], 30);
                                    pixels[pos] = addColors(accum, accum >> 2 & 0x3f3f3f);
                                    pos--;
                                }
                            }
                            // top to bottom
                            for (int col = 78; col < 162; col++) {
                                // 23760 is 99 * 240, the first pixel of row 99, plus the column.
                                int pos = col + 23760;
                                int accum = 0;
                                for (int row = 99; row < 222; row++) {
                                    accum = blendColors(accum, pixels[pos], 30);
                                    pixels[pos] = addColors(accum, accum >> 2 & 0x3f3f3f);
                                    pos += 240;
                                }
                            }
                            // bottom to top
                            for (int col = 78; col < 162; col++) {
                                // Starts on row 221, the last row of the box, and walks upward.
                                int pos = 240 * 221 + col;
                                int accum = 0;
                                for (int row = 99; row < 222; row++) {
                                    accum = blendColors(accum, pixels[pos], 30);
                                    pixels[pos] = addColors(accum, accum >> 2 & 0x3f3f3f);
                                    pos -= 240;
                                }
                            }
                        }
                        // 23838 is 99 * 240 + 78, the top-left corner of the smeared box.
                        drawPixels(graphics, AppTHQindi.scratchPixels, 23838, 240, 78, 99, 84, 123, false);
                    }
                    // The spinner frames are drawn again, sharp, over the blurred copy.
                    for (int frame = 0; frame < application.spinnerFrameCount; frame++) {
                        if (getFrameImage(25, frame) != null) {
                            drawSprite(graphics, 25, centerX, centerY, (application.spinnerPhase + frame) % 9);
                        }
                    }
                }
            }
        } else {
            // Without the spinner the frame count is forced to 9, so loadScreenResources() does not
            // wait on it.
            application.spinnerFrameCount = 9;
        }
        pushFrame(2534335661867028L, 0, 0);
        drawTextAnchored(1, text, Graphics.HCENTER | Graphics.VCENTER);
        popFrame();
        pushFrame(2534430151147530L, 0, 0);
        // The fill is inset 2 pixels on each side, so scaleByLoadProgress() is asked for the width
        // minus 4.
        int progress = scaleByLoadProgress(AppTHQindi.frameWidth - 4);
        graphics.setColor(3154959);
        fillRect(graphics, 0, 0, AppTHQindi.frameWidth, frameHeight);
        graphics.setColor(16636780);
        fillRect(graphics, 2, 2, progress, frameHeight - 4);
        graphics.setColor(5981211);
        drawRect(graphics, 0, 0, AppTHQindi.frameWidth - 1, frameHeight - 1);
        graphics.setColor(11501616);
        fillRect(graphics, 0, frameHeight - 1, AppTHQindi.frameWidth - 1, 1);
        popFrame();
    }


    private static void drawVolumeScreen(String title, int volumeLevel) {
        if (!needsBackdropRedraw()) {
            return;
        }
        drawTitleBackdrop(false);
        pushFrame(1129592127514L, 0, 0);
        drawVolumeBand();
        popFrame();
        int current = volumeLevel;
        Graphics graphics;
        (graphics = AppTHQindi.screenGraphics).setColor(4668432);
        fillRect(graphics, AppTHQindi.frameWidth / 2 - 26, 272, 52, 8);
        graphics.setColor(14661657);
        drawRect(graphics, AppTHQindi.frameWidth / 2 - 26, 272, 52, 8);
        int done = current;
        // The bar is 52 pixels for 4 steps, 13 per step. Each missing step subtracts 0x0D0D0D from
        // the colour, darkening all three channels alike without a borrow.
        int barWidth = current * 52 / 4;
        graphics.setColor(16767033 - (4 - done) * 855309);
        fillRect(graphics, AppTHQindi.frameWidth / 2 - 26 + 1, 273, barWidth - 1, 7);
        pushFrame(1129592127514L, 0, 0);
        // The side masks are 2 percent of the width. Sprite 11 is drawn at both edges, the right
        // one with frame 1.
        int margin = AppTHQindi.frameWidth / 50;
        graphics.setColor(0);
        fillRect(graphics, 0, 0, margin, 26);
        drawSprite(graphics, 11, margin, 0, 0);
        fillRect(graphics, AppTHQindi.frameWidth - margin, 0, margin, 26);
        drawSprite(graphics, 11, AppTHQindi.frameWidth - 46 - margin, 0, 1);
        popFrame();
        drawVolumeNumber();
        application.drawVolumeTitle(title);
    }


    private static void readGameLinkProperties() {
        String enabled;
        // The link turns on only when the application property is exactly "TRUE". URL and name are
        // read per game id languageCode, and gameLinkName keeps its old value when no name property
        // exists.
        if ((enabled = application.getAppProperty("GameLinkEnabled")) != null && "TRUE".equals(enabled)) {
            gameLinkEnabled = true;
            String gameId = AppTHQindi.languageCode;
            gameLinkUrl = application.getAppProperty(new StringBuffer().append("GameUrl-").append(gameId).toString());
            String linkName;
            if ((linkName = application
                    .getAppProperty(new StringBuffer().append("GameLinkName-").append(gameId).toString())) != null) {
                gameLinkName = unescapeUnicode(linkName);
            }
            return;
        }
        gameLinkEnabled = false;
    }


    private void drawChapterPicture() {
        pushFrame(15728960L, 0, 0);
        clearFrame(0);
        screenGraphics.drawImage(storyPicture, AppTHQindi.frameWidth >> 1, frameHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
        popFrame();
        int fade = 0;
        // With pictureFadeOutStart == -1, the image fades in over the first 1000 units of
        // timeOnScreen(). Otherwise it fades out from pictureFadeOutStart; for example, 250 elapsed
        // gives 25.
        if (pictureFadeOutStart != -1) {
            fade = (appClock.time() - pictureFadeOutStart) * 100 / 1000;
        } else if (timeOnScreen() < 1000) {
            fade = 100 - timeOnScreen() * 100 / 1000;
        }
        if (fade > 100) {
            fade = 100;
        }
        if (fade != 0) {
            darkenRect(0, 0, AppTHQindi.frameWidth, frameHeight, fade);
        }
    }


    private boolean isSelectedStageUnlocked() {
        rewardText = getString(114 + selectedLevel);
        // True when bit selectedLevel of visitedStagesMask is set. rewardText is updated either way.
        if ((1 << selectedLevel & visitedStagesMask) != 0) {
            return true;
        }
        return false;
    }


    /**
     * Moves loading for state currentScreen forward by one slice per call and returns true only
     * when everything is loaded and the spinner has reached frame 9. The first call after
     * currentScreen changes only resets progress and returns false.
     */
    private final boolean loadScreenResources(int screenResources, int newTasks) {
        this.requestedLoadTasks = newTasks;
        this.resourceGroups = screenResources;
        if (loadingForState != currentScreen) {
            spinnerFrameCount = 0;
            spinnerFrameTime = Clock.wallTime();
            spinnerPhase = Clock.randomInt() & 0x1ff;
            resourcesReady = false;
            loadingForState = currentScreen;
            loadProgress[0] = 1;
            loadProgress[1] = 0;
            return false;
        }
        if (!resourcesReady) {
            int neededMask = screenResources;
            int soundIndex = 0;
            int playing;
            while (true) {
                if (soundIndex >= 19) {
                    playing = 0;
                    break;
                }
                // While any of the 19 sound slots reports isActive(), loading pauses and the
                // progress pair is reset to 1 and 0.
                if (soundChannels[soundIndex] != null && soundChannels[soundIndex].isActive()) {
                    playing = 1;
                    break;
                }
                soundIndex++;
            }
            boolean ready;
            done: {
                busy: {
                    if (playing != 0) {
                        loadProgress[0] = 1;
                        loadProgress[1] = 0;
                    } else {
                        long now = Clock.wallTime();
                        if (!loadStarted) {
                            loadStartTime = now;
                            AppTHQindi midlet = AppTHQindi.application;
                            int steps = 0;
                            int pending;
                            // Only the low 24 bits of requestedLoadTasks are pending tasks. They
                            // are merged into pendingLoadTasks, and bitCount of them gives the
                            // number of progress steps. With no tasks, loadTasksDone becomes true
                            // at once.
                            if ((pending = midlet.requestedLoadTasks & 0xffffff) != 0) {
                                pendingLoadTasks |= pending;
                                steps = 0 + bitCount(pending);
                            }
                            int stepCount = steps;
                            if (!(loadTasksDone = steps == 0)) {
                                loadProgress[0] = stepCount;
                                loadProgress[1] = 0;
                            }
                            loadStarted = true;
                        } else {
                            if (!resourcesStale && neededMask == loadMask) {
                                int[] loaded = AppTHQindi.extraSprites;
                                int[] wanted = null;
                                int changed;
                                compared: {
                                    differs: {
                                        if (null != null && loaded != null) {
                                            if (wanted.length == loaded.length) {
                                                for (int k = wanted.length - 1; k >= 0; k--) {
                                                    if (wanted[k] != loaded[k]) {
                                                        break differs;
                                                    }
                                                }
                                                changed = 0;
                                                break compared;
                                            }
                                            changed = 1;
                                            break compared;
                                        }
                                        if (wanted == null && loaded == null) {
                                            changed = 0;
                                            break compared;
                                        }
                                    }
                                    changed = 1;
                                }
                                if (changed == 0) {
                                    if (textsLoaded && imagesLoaded && soundsLoaded && loadTasksDone) {
                                        // Even when every part is loaded, ready waits until 1000
                                        // ms after loadStartTime, so the loading screen stays up
                                        // for at least a second.
                                        if (now - loadStartTime >= 1000L) {
                                            loadStarted = false;
                                            ready = true;
                                            break done;
                                        }
                                        break busy;
                                    }
                                    int budget = AppTHQindi.tickPeriod;
                                    int worked;
                                    // load resources step by step until the time budget is spent
                                    do {
                                        if (!imagesLoaded) {
                                            imagesLoaded = loadNextImages();
                                            worked = 1;
                                        } else if (!soundsLoaded) {
                                            // The audio stream is opened once per load, and the
                                            // counters loadStreamPosition and loadIndex start at
                                            // zero with it.
                                            if (loadStream == null) {
                                                loadStream = new DataInputStream(AppTHQindi.application.getClass()
                                                        .getResourceAsStream("/audio"));
                                                loadStreamPosition = 0;
                                                loadIndex = 0;
                                            }
                                            soundsLoaded = loadNextSound();
                                            worked = 1;
                                        } else if (!textsLoaded) {
                                            openTextStream();
                                            textsLoaded = loadNextText();
                                            worked = 1;
                                        } else if (!loadTasksDone) {
                                            AppTHQindi midlet = AppTHQindi.application;
                                            int task;
                                            // pendingLoadTasks & -pendingLoadTasks isolates the
                                            // lowest set bit, so tasks run one at a time from bit
                                            // 1 upward. For pendingLoadTasks = 0b1010 the task is
                                            // 2, then 8.
                                            switch (task = pendingLoadTasks & -pendingLoadTasks) {
                                                case 1:
                                                    loadRecord("indigd");
                                                    break;
                                                case 2:
                                                    midlet.resetProgress(false, false);
                                                    break;
                                                case 4:
                                                    midlet.resetProgress(true, true);
                                                    saveRecord("indigd");
                                                    break;
                                                case 8:
                                                    midlet.loadLevel();
                                                    break;
                                                case 16:
                                                    // pictureFadeOutStart = -1 makes
                                                    // drawChapterPicture() fade in instead of
                                                    // out. The image name is "/gs" followed by
                                                    // chapter - 1, so chapter = 1 loads "/gs0".
                                                    midlet.pictureFadeOutStart = -1;
                                                    midlet.pictureFadedIn = false;
                                                    midlet.storyPicture = loadPngImage(new StringBuffer().append("/gs").append(midlet.chapter - 1)
                                                            .toString());
                                                    break;
                                                case 32:
                                                    confirmLanguage(languageListChoice);
                                                    readGameLinkProperties();
                                                    break;
                                                case 64:
                                                    saveRecord("indigd");
                                                    midlet.rememberVolumeLevels();
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // XOR clears only the handled bit. A bit with no case
                                            // still falls to default and is cleared, so
                                            // pendingLoadTasks always shrinks.
                                            pendingLoadTasks ^= task;
                                            loadProgress[1]++;
                                            loadTasksDone = pendingLoadTasks == 0;
                                            worked = 1;
                                        } else {
                                            worked = 0;
                                        }
                                    } while (worked != 0 && Clock.wallTime() - now < budget);
                                    break busy;
                                }
                            }
                            // Reaching this point means a new state or resourcesStale set. Work out
                            // which images and sounds the state mask loadMask needs before any
                            // loading step runs.
                            resourcesStale = false;
                            loadMask = neededMask;
                            AppTHQindi.extraSprites = null;
                            if (loadTasksDone) {
                                loadProgress[0] = 0;
                                loadProgress[1] = 0;
                            }
                            int missing = 0;
                            for (int k = 0; k < frameImageCount; k++) {
                                imageNeeded[k] = 0;
                            }
                            // mark the images needed by the sprites of this state
                            for (int sprite = 0; sprite < 34; sprite++) {
                                int spriteIndex = sprite;
                                int needed;
                                if ((spriteDefinitions[sprite] != null ? 1 : 0) != 0) {
                                    // A sprite counts as needed when its mask from
                                    // tableValue(6, sprite, 0) shares a bit with loadMask, or when
                                    // it is listed in extraSprites.
                                    if ((tableValue(6, spriteIndex, 0) & loadMask) == 0) {
                                        int wantedSprite = spriteIndex;
                                        int listed;
                                        found: {
                                            if (AppTHQindi.extraSprites != null) {
                                                for (int k = AppTHQindi.extraSprites.length - 1; k >= 0; k--) {
                                                    if (AppTHQindi.extraSprites[k] == wantedSprite) {
                                                        listed = 1;
                                                        break found;
                                                    }
                                                }
                                            }
                                            listed = 0;
                                        }
                                        if (listed == 0) {
                                            needed = 0;
                                        } else {
                                            needed = 1;
                                        }
                                    } else {
                                        needed = 1;
                                    }
                                } else {
                                    needed = 0;
                                }
                                if (needed != 0) {
                                    int count = spriteFrameCount(sprite);
                                    for (int k = 0; k < count; k++) {
                                        int image = frameImageIndex(sprite, k);
                                        imageNeeded[image] = 1;
                                    }
                                }
                            }
                            // Unmarked images are dropped. Marked images that are still null count
                            // as missing, and each one adds a progress step.
                            for (int k = 0; k < frameImageCount; k++) {
                                if (imageNeeded[k] == 0) {
                                    frameImages[k] = null;
                                } else if (frameImages[k] == null) {
                                    missing++;
                                }
                            }
                            loadIndex = 0;
                            pixelBlockUnread = true;
                            int toLoad = missing;
                            imagesLoaded = missing == 0;
                            int imageLoads = toLoad;
                            int soundCount = 0;
                            // Sounds for which isSoundNeeded(k) is false are released with
                            // release() and their slots cleared. Each kept sound adds a progress
                            // step.
                            for (int k = 0; k < 19; k++) {
                                boolean keep;
                                if (keep = isSoundNeeded(k)) {
                                    soundCount++;
                                }
                                if (!keep) {
                                    soundData[k] = null;
                                    if (soundChannels[k] != null) {
                                        soundChannels[k].release();
                                        soundChannels[k] = null;
                                    }
                                }
                            }
                            int soundLoads = soundCount;
                            soundsLoaded = soundCount == 0;
                            int otherLoads;
                            textsLoaded = (otherLoads = pruneTexts()) == 0;
                            // loadProgress[0] holds the total step count and loadProgress[1] the
                            // steps done.
                            loadProgress[0] += imageLoads + soundLoads + otherLoads;
                            // Requests collection right after the image and sound references above
                            // are cleared.
                            System.gc();
                        }
                    }
                }
                ready = false;
            }
            resourcesReady = ready;
        }
        // On completion requestedLoadTasks is cleared and loadingForState is set to -1, so the next
        // call starts a fresh load for any state.
        if (resourcesReady && spinnerFrameCount >= 9) {
            this.requestedLoadTasks = 0;
            loadingForState = -1;
            pendingEvent = 70;
            startScreenMusic();
            return true;
        }
        return false;
    }
}
