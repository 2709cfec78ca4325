/*
 * greenDAO session that builds one DAO each for Verb, VerbConjunction and IntertitialCount over a
 * shared database. The constructor copies each DAO's config from the map and gives the copy an
 * identity scope of the requested type. It then wraps the copy in a DAO bound to this session and
 * registers that DAO by entity class. The getters return those fixed instances, and clear drops
 * the entities cached in all three scopes.
 */
package com.cynonix.laconjugaison.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig verbDaoConfig;
    private final DaoConfig verbConjunctionDaoConfig;
    private final DaoConfig intertitialCountDaoConfig;

    private final VerbDao verbDao;
    private final VerbConjunctionDao verbConjunctionDao;
    private final IntertitialCountDao intertitialCountDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session. Setting it up on the map's own
        // config would mutate an object that other sessions also read.
        verbDaoConfig = daoConfigMap.get(VerbDao.class).clone();
        verbDaoConfig.initIdentityScope(type);

        verbConjunctionDaoConfig = daoConfigMap.get(VerbConjunctionDao.class).clone();
        verbConjunctionDaoConfig.initIdentityScope(type);

        intertitialCountDaoConfig = daoConfigMap.get(IntertitialCountDao.class).clone();
        intertitialCountDaoConfig.initIdentityScope(type);

        verbDao = new VerbDao(verbDaoConfig, this);
        verbConjunctionDao = new VerbConjunctionDao(verbConjunctionDaoConfig, this);
        intertitialCountDao = new IntertitialCountDao(intertitialCountDaoConfig, this);

        registerDao(Verb.class, verbDao);
        registerDao(VerbConjunction.class, verbConjunctionDao);
        registerDao(IntertitialCount.class, intertitialCountDao);
    }

    /**
     * Only the in-memory entity caches are emptied; rows in the database are untouched.
     */
    public void clear() {
        verbDaoConfig.getIdentityScope().clear();
        verbConjunctionDaoConfig.getIdentityScope().clear();
        intertitialCountDaoConfig.getIdentityScope().clear();
    }

    public VerbDao getVerbDao() {
        return verbDao;
    }

    public VerbConjunctionDao getVerbConjunctionDao() {
        return verbConjunctionDao;
    }

    public IntertitialCountDao getIntertitialCountDao() {
        return intertitialCountDao;
    }

}
