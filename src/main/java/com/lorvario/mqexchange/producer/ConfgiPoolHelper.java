/*
 * Holds object-pool settings as bean properties and turns them into a GenericObjectPool.Config on
 * request. Most fields start at GenericObjectPool's own defaults. LIFO order, the three test flags
 * and blocking when the pool is exhausted are fixed explicitly. getConfig copies all twelve values
 * into a fresh Config on each call, so later setter calls do not change a Config already handed
 * out.
 */
package com.lorvario.mqexchange.producer;

import org.apache.commons.pool.impl.GenericObjectPool;

public class ConfgiPoolHelper {
    /**
     * True hands back the most recently returned idle object first; false hands back the oldest.
     */
    private boolean m_blnLifo = true;

    private int m_iMaxactive = GenericObjectPool.DEFAULT_MAX_ACTIVE;

    private int m_iMaxidle = GenericObjectPool.DEFAULT_MAX_IDLE;

    /**
     * Milliseconds a borrower waits when the pool is exhausted and the action is
     * WHEN_EXHAUSTED_BLOCK; in commons-pool a negative value waits without limit.
     */
    private long m_lMaxwait = GenericObjectPool.DEFAULT_MAX_WAIT;

    /**
     * An idle object must sit at least this long before an eviction run may discard it, so it has
     * no effect unless eviction runs are enabled.
     */
    private long m_lMinevictableidletimemillis = GenericObjectPool.DEFAULT_MIN_EVICTABLE_IDLE_TIME_MILLIS;

    private int m_iMinidle = GenericObjectPool.DEFAULT_MIN_IDLE;

    private int m_iNumtestsperevictionrun = GenericObjectPool.DEFAULT_NUM_TESTS_PER_EVICTION_RUN;

    private boolean m_blnTestonborrow = false;

    private boolean m_blnTestonreturn = false;

    /**
     * Validation while idle also happens only during eviction runs, so it needs a positive run
     * interval.
     */
    private boolean m_blnTestwhileidle = false;

    /**
     * In commons-pool a non-positive interval starts no evictor thread, which also disables idle
     * eviction, minIdle top-up and testWhileIdle.
     */
    private long m_lTimebetweenevictionrunsmillis = GenericObjectPool.DEFAULT_TIME_BETWEEN_EVICTION_RUNS_MILLIS;

    /**
     * Blocking makes borrowObject wait up to maxWait instead of failing or growing the pool.
     */
    private byte m_bWhenexhaustedaction = GenericObjectPool.WHEN_EXHAUSTED_BLOCK;

    /**
     * Builds a new Config from the getters, so any override of a getter in a subclass takes effect
     * here.
     */
    public GenericObjectPool.Config getConfig() {
        GenericObjectPool.Config  l_tagConfig     = new GenericObjectPool.Config();

        l_tagConfig.lifo = getLifo();
        l_tagConfig.maxActive = getMaxactive();
        l_tagConfig.maxIdle = getMaxidle();
        l_tagConfig.maxWait = getMaxwait();
        l_tagConfig.minEvictableIdleTimeMillis = getMinevictableidletimemillis();
        l_tagConfig.minIdle = getMinidle();
        l_tagConfig.numTestsPerEvictionRun = getNumtestsperevictionrun();
        l_tagConfig.testOnBorrow = getTestonborrow();
        l_tagConfig.testOnReturn = getTestonreturn();
        l_tagConfig.testWhileIdle = getTestwhileidle();
        l_tagConfig.timeBetweenEvictionRunsMillis = getTimebetweenevictionrunsmillis();
        l_tagConfig.whenExhaustedAction = getWhenexhaustedaction();

        return l_tagConfig;
    }

    public boolean getLifo() {
        return m_blnLifo;
    }

    public void setLifo(boolean lifo) {
        m_blnLifo = lifo;
    }

    public int getMaxactive() {
        return m_iMaxactive;
    }

    public void setMaxactive(int maxactive) {
        m_iMaxactive = maxactive;
    }

    public int getMaxidle() {
        return m_iMaxidle;
    }

    public void setMaxidle(int maxidle) {
        m_iMaxidle = maxidle;
    }

    public long getMaxwait() {
        return m_lMaxwait;
    }

    public void setMaxwait(long maxwait) {
        m_lMaxwait = maxwait;
    }

    public long getMinevictableidletimemillis() {
        return m_lMinevictableidletimemillis;
    }

    public void setMinevictableidletimemillis(long minevictableidletimemillis) {
        m_lMinevictableidletimemillis = minevictableidletimemillis;
    }

    public int getMinidle() {
        return m_iMinidle;
    }

    public void setMinidle(int minidle) {
        m_iMinidle = minidle;
    }

    public int getNumtestsperevictionrun() {
        return m_iNumtestsperevictionrun;
    }

    public void setNumtestsperevictionrun(int numtestsperevictionrun) {
        m_iNumtestsperevictionrun = numtestsperevictionrun;
    }

    public boolean getTestonborrow() {
        return m_blnTestonborrow;
    }

    public void setTestonborrow(boolean testonborrow) {
        m_blnTestonborrow = testonborrow;
    }

    public boolean getTestonreturn() {
        return m_blnTestonreturn;
    }

    public void setTestonreturn(boolean testonreturn) {
        m_blnTestonreturn = testonreturn;
    }

    public boolean getTestwhileidle() {
        return m_blnTestwhileidle;
    }

    public void setTestwhileidle(boolean testwhileidle) {
        m_blnTestwhileidle = testwhileidle;
    }

    public long getTimebetweenevictionrunsmillis() {
        return m_lTimebetweenevictionrunsmillis;
    }

    public void setTimebetweenevictionrunsmillis(long timebetweenevictionrunsmillis) {
        m_lTimebetweenevictionrunsmillis = timebetweenevictionrunsmillis;
    }

    public byte getWhenexhaustedaction() {
        return m_bWhenexhaustedaction;
    }

    public void setWhenexhaustedaction(byte whenexhaustedaction) {
        m_bWhenexhaustedaction = whenexhaustedaction;
    }
}
