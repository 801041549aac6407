/* Stand-in for the storage node's libCBL_API (the CBL client library): the functions that
 * OldCBLClient.CBL and com.hp.lhn.jna.CBLClient.CBL declare, working on the CBL store file
 * named by CBL_STORE (see store.h and cbl-store.txt). Struct layouts follow the JNA
 * structures: Java boolean is a 4-byte int, long is 64 bits. */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "store.h"

#define CBL_SUCCESS 0
#define CBL_INVALID_PARAMETERS -1
#define CBL_INTERNAL_FAILURE -2

typedef struct {                        /* OldCBLClient.Volume */
    char *strCluster, *strName;
    int nReplica, nMinReplica;
    char *strDescription;
    int bChecksum, nStride;
    long long nLength, nInitialQuota, nReserveQuota, nScratchQuota;
    int bThinProvision, bDefaultAutogrow;
    long long nAutogrow;
    short nParityLayout, nPkgRedundancyMax;
} OldVolume;

typedef struct { OldVolume v; char *strID; } Volume;   /* com.hp.lhn.jna.model.Volume */

typedef struct {                        /* OldCBLClient.Server, com.hp.lhn.jna.model.Server */
    char *strID, *strName, *strDescription, *strVolumeList;
    int bAEBSEnabled, bIPAuthRequired, biSCSIEnabled;
    char *striSCSIiqn;
    int bCHAPAuthRequired;
    char *strCHAPName, *strCHAPInitiatorSecret, *strCHAPTargetSecret;
    int biSCSILoadBalancing, bIsControllingServerEnabled;
    char *strControllingServer, *strIOReads, *strIOWrites, *strReadBytes, *strWriteBytes,
         *strReadQueueDepth, *strWriteQueueDepth, *strReadLatency, *strWriteLatency,
         *strCacheHits, *strStatisticsTime, *strStatisticsSeqno;
    int bIsFCEnabled;
    char *strBootVolumeID, *strBootVolumeLUN;
    int bRead, bWrite, bExclusive;
} Server;

typedef struct { char *strID, *strName, *strDescription, *strSpaceTotal, *strVolCreationSpaceAvailable; } Cluster;
typedef struct { char *strName, *strSerialNumber, *strModel, *strSoftwareVersion; } StorageModule;
typedef struct { char *strVolumeId, *strVolumeList; int bRead, bWrite; } VolumeAccess;

typedef void (*postVolume)(Volume *);
typedef void (*postServer)(Server *);
typedef void (*postCluster)(Cluster *);
typedef void (*postStorageModule)(StorageModule *);
typedef void (*postVolumeAccess)(VolumeAccess *);
typedef void (*ClientCall)(const char *);

/* Store record fields (the sample cbl-store.txt names them). */
enum { C_ID = 1, C_NAME, C_DESC, C_TOTAL, C_AVAIL };
enum { M_NAME = 1, M_SERIAL, M_MODEL, M_VERSION };
enum { S_ID = 1, S_NAME, S_DESC, S_VOLLIST, S_IQN, S_CHAPNAME, S_CHAPINIT, S_CHAPTGT, S_LOADBAL, S_CTRL };
enum { V_ID = 1, V_CLUSTER, V_NAME, V_DESC, V_REPLICA, V_MINREPLICA, V_CHECKSUM, V_STRIDE, V_LENGTH,
       V_INITQ, V_RESQ, V_SCRATCHQ, V_THIN, V_DEFAUTOGROW, V_AUTOGROW, V_PARITY, V_PKGREDUND, V_FIELDS };
enum { A_VOLUME = 1, A_VOLLIST, A_READ, A_WRITE };

/* Loads the store for a caller whose credentials are in the login cache. */
static int open_store(Store *s, const char *user) {
    if (store_load(s) != 0)
        return CBL_INTERNAL_FAILURE;
    if (store_find(s, 0, "credential", 1, user) < 0) {
        store_free(s);
        return CBL_INVALID_PARAMETERS;
    }
    return CBL_SUCCESS;
}

static int close_store(Store *s, int save, int rc) {
    if (save && rc == CBL_SUCCESS && store_save(s) != 0)
        rc = CBL_INTERNAL_FAILURE;
    store_free(s);
    return rc;
}

static int find_volume(Store *s, const char *idOrName) {
    int i = store_find(s, 0, "volume", V_ID, idOrName);
    return i >= 0 ? i : store_find(s, 0, "volume", V_NAME, idOrName);
}

static void volume_from_rec(Rec *r, Volume *v) {
    memset(v, 0, sizeof *v);
    v->strID = r->f[V_ID];
    v->v.strCluster = r->f[V_CLUSTER];
    v->v.strName = r->f[V_NAME];
    v->v.strDescription = r->f[V_DESC];
    v->v.nReplica = atoi(r->f[V_REPLICA]);
    v->v.nMinReplica = atoi(r->f[V_MINREPLICA]);
    v->v.bChecksum = atoi(r->f[V_CHECKSUM]);
    v->v.nStride = atoi(r->f[V_STRIDE]);
    v->v.nLength = atoll(r->f[V_LENGTH]);
    v->v.nInitialQuota = atoll(r->f[V_INITQ]);
    v->v.nReserveQuota = atoll(r->f[V_RESQ]);
    v->v.nScratchQuota = atoll(r->f[V_SCRATCHQ]);
    v->v.bThinProvision = atoi(r->f[V_THIN]);
    v->v.bDefaultAutogrow = atoi(r->f[V_DEFAUTOGROW]);
    v->v.nAutogrow = atoll(r->f[V_AUTOGROW]);
    v->v.nParityLayout = (short) atoi(r->f[V_PARITY]);
    v->v.nPkgRedundancyMax = (short) atoi(r->f[V_PKGREDUND]);
}

static void volume_to_rec(const OldVolume *v, Rec *r) {
    char buf[32];
    long long nums[] = { v->nReplica, v->nMinReplica, v->bChecksum != 0, v->nStride, v->nLength, v->nInitialQuota,
                         v->nReserveQuota, v->nScratchQuota, v->bThinProvision != 0, v->bDefaultAutogrow != 0,
                         v->nAutogrow, v->nParityLayout, v->nPkgRedundancyMax };
    store_set(r, V_NAME, v->strName);
    store_set(r, V_DESC, v->strDescription);
    for (int i = 0; i < (int) (sizeof nums / sizeof nums[0]); i++) {
        snprintf(buf, sizeof buf, "%lld", nums[i]);
        store_set(r, V_REPLICA + i, buf);
    }
}

static void server_from_rec(Rec *r, Server *sv) {
    memset(sv, 0, sizeof *sv);
    sv->strID = r->f[S_ID];
    sv->strName = r->f[S_NAME];
    sv->strDescription = r->f[S_DESC];
    sv->strVolumeList = r->f[S_VOLLIST];
    sv->striSCSIiqn = r->f[S_IQN];
    sv->biSCSIEnabled = *sv->striSCSIiqn != '\0';
    sv->strCHAPName = r->f[S_CHAPNAME];
    sv->bCHAPAuthRequired = *sv->strCHAPName != '\0';
    sv->strCHAPInitiatorSecret = r->f[S_CHAPINIT];
    sv->strCHAPTargetSecret = r->f[S_CHAPTGT];
    sv->biSCSILoadBalancing = atoi(r->f[S_LOADBAL]);
    sv->strControllingServer = r->f[S_CTRL];
    sv->bIsControllingServerEnabled = *sv->strControllingServer != '\0';
}

static int valid(Store *s, const char *type, int nfields) {
    int ok = 1;
    for (int i = 0; i < s->n; i++)
        if (strcmp(s->r[i].f[0], type) == 0 && s->r[i].n < nfields) {
            fprintf(stderr, "CBL stand-in: short %s record in the store\n", type);
            ok = 0;
        }
    return ok;
}

int CBL_CreateVolume(const char *strName, OldVolume *vol) {
    Store s;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    if (vol == NULL || vol->strName == NULL || *vol->strName == '\0' || vol->strCluster == NULL || *vol->strCluster == '\0'
            || find_volume(&s, vol->strName) >= 0)
        return close_store(&s, 0, CBL_INVALID_PARAMETERS);
    int c = store_find(&s, 0, "cluster", C_ID, vol->strCluster);
    if (c < 0)
        c = store_find(&s, 0, "cluster", C_NAME, vol->strCluster);
    if (c < 0)
        return close_store(&s, 0, CBL_INVALID_PARAMETERS);
    long long id = 0;
    for (int i = 0; i < s.n; i++)
        if (strcmp(s.r[i].f[0], "volume") == 0 && s.r[i].n > V_ID && atoll(s.r[i].f[V_ID]) > id)
            id = atoll(s.r[i].f[V_ID]);
    char buf[32];
    snprintf(buf, sizeof buf, "%lld", id + 1);
    char *clusterId = strdup(s.r[c].f[C_ID]);
    Rec *r = store_add(&s, "volume", V_FIELDS);
    store_set(r, V_ID, buf);
    store_set(r, V_CLUSTER, clusterId);
    free(clusterId);
    volume_to_rec(vol, r);
    return close_store(&s, 1, CBL_SUCCESS);
}

int CBL_DeleteVolume(const char *strName, const char *strVolume) {
    Store s;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    int i = find_volume(&s, strVolume);
    if (i < 0)
        return close_store(&s, 0, CBL_INVALID_PARAMETERS);
    char *id = strdup(s.r[i].f[V_ID]);
    store_del(&s, i);
    while ((i = store_find(&s, 0, "access", A_VOLUME, id)) >= 0)
        store_del(&s, i);
    free(id);
    return close_store(&s, 1, CBL_SUCCESS);
}

int CBL_ModifyVolume(const char *strName, Volume *vol) {
    Store s;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    int i = vol == NULL ? -1 : find_volume(&s, vol->strID != NULL ? vol->strID : vol->v.strName);
    if (i < 0 || vol->v.strName == NULL || *vol->v.strName == '\0')
        return close_store(&s, 0, CBL_INVALID_PARAMETERS);
    volume_to_rec(&vol->v, &s.r[i]);
    return close_store(&s, 1, CBL_SUCCESS);
}

int CBL_GetVolume(const char *strName, const char *strVolume, postVolume cb) {
    Store s;
    Volume v;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    int i = valid(&s, "volume", V_FIELDS) ? find_volume(&s, strVolume) : -1;
    if (i < 0)
        return close_store(&s, 0, CBL_INVALID_PARAMETERS);
    volume_from_rec(&s.r[i], &v);
    cb(&v);
    return close_store(&s, 0, CBL_SUCCESS);
}

int CBL_GetVolumesByCallback(const char *strName, postVolume cb) {
    Store s;
    Volume v;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    if (!valid(&s, "volume", V_FIELDS))
        return close_store(&s, 0, CBL_INTERNAL_FAILURE);
    for (int i = 0; (i = store_find(&s, i, "volume", 0, "volume")) >= 0; i++) {
        volume_from_rec(&s.r[i], &v);
        cb(&v);
    }
    return close_store(&s, 0, CBL_SUCCESS);
}

int CBL_GetServersByCallback(const char *strName, postServer cb) {
    Store s;
    Server sv;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    if (!valid(&s, "server", S_CTRL + 1))
        return close_store(&s, 0, CBL_INTERNAL_FAILURE);
    for (int i = 0; (i = store_find(&s, i, "server", 0, "server")) >= 0; i++) {
        server_from_rec(&s.r[i], &sv);
        cb(&sv);
    }
    return close_store(&s, 0, CBL_SUCCESS);
}

/* The servers whose volume list has an access to the volume, with that access's rights. */
int CBL_GetServersForVolumeByCallback(const char *strName, const char *strVolume, postServer cb) {
    Store s;
    Server sv;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    if (!valid(&s, "server", S_CTRL + 1) || !valid(&s, "access", A_WRITE + 1))
        return close_store(&s, 0, CBL_INTERNAL_FAILURE);
    int v = find_volume(&s, strVolume);
    if (v < 0)
        return close_store(&s, 0, CBL_INVALID_PARAMETERS);
    for (int a = 0; (a = store_find(&s, a, "access", A_VOLUME, s.r[v].f[V_ID])) >= 0; a++)
        for (int i = 0; (i = store_find(&s, i, "server", S_VOLLIST, s.r[a].f[A_VOLLIST])) >= 0; i++) {
            server_from_rec(&s.r[i], &sv);
            sv.bRead = atoi(s.r[a].f[A_READ]);
            sv.bWrite = atoi(s.r[a].f[A_WRITE]);
            cb(&sv);
        }
    return close_store(&s, 0, CBL_SUCCESS);
}

static char *dup(const char *str) {
    return str == NULL ? NULL : strdup(str);
}

int CBL_GetServers(const char *strName, Server **ppServer, int *pnCount) {
    Store s;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    if (ppServer == NULL || pnCount == NULL || !valid(&s, "server", S_CTRL + 1))
        return close_store(&s, 0, CBL_INVALID_PARAMETERS);
    int n = 0;
    for (int i = 0; (i = store_find(&s, i, "server", 0, "server")) >= 0; i++)
        n++;
    Server *arr = calloc(n > 0 ? n : 1, sizeof(Server));
    n = 0;
    for (int i = 0; (i = store_find(&s, i, "server", 0, "server")) >= 0; i++, n++) {
        server_from_rec(&s.r[i], &arr[n]);
        char **f[] = { &arr[n].strID, &arr[n].strName, &arr[n].strDescription, &arr[n].strVolumeList, &arr[n].striSCSIiqn,
                       &arr[n].strCHAPName, &arr[n].strCHAPInitiatorSecret, &arr[n].strCHAPTargetSecret, &arr[n].strControllingServer };
        for (int j = 0; j < (int) (sizeof f / sizeof f[0]); j++)
            *f[j] = dup(*f[j]);
    }
    *ppServer = arr;
    *pnCount = n;
    return close_store(&s, 0, CBL_SUCCESS);
}

int CBL_FreeServers(Server *pServer, int nCount) {
    if (pServer == NULL)
        return CBL_INVALID_PARAMETERS;
    for (int n = 0; n < nCount; n++) {
        char *f[] = { pServer[n].strID, pServer[n].strName, pServer[n].strDescription, pServer[n].strVolumeList, pServer[n].striSCSIiqn,
                      pServer[n].strCHAPName, pServer[n].strCHAPInitiatorSecret, pServer[n].strCHAPTargetSecret, pServer[n].strControllingServer };
        for (int j = 0; j < (int) (sizeof f / sizeof f[0]); j++)
            free(f[j]);
    }
    free(pServer);
    return CBL_SUCCESS;
}

int CBL_GetClusters(const char *strName, postCluster cb) {
    Store s;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    if (!valid(&s, "cluster", C_AVAIL + 1))
        return close_store(&s, 0, CBL_INTERNAL_FAILURE);
    for (int i = 0; (i = store_find(&s, i, "cluster", 0, "cluster")) >= 0; i++) {
        Cluster c = { s.r[i].f[C_ID], s.r[i].f[C_NAME], s.r[i].f[C_DESC], s.r[i].f[C_TOTAL], s.r[i].f[C_AVAIL] };
        cb(&c);
    }
    return close_store(&s, 0, CBL_SUCCESS);
}

int CBL_GetStorageModule(const char *strName, postStorageModule cb) {
    Store s;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    if (!valid(&s, "module", M_VERSION + 1))
        return close_store(&s, 0, CBL_INTERNAL_FAILURE);
    for (int i = 0; (i = store_find(&s, i, "module", 0, "module")) >= 0; i++) {
        StorageModule m = { s.r[i].f[M_NAME], s.r[i].f[M_SERIAL], s.r[i].f[M_MODEL], s.r[i].f[M_VERSION] };
        cb(&m);
    }
    return close_store(&s, 0, CBL_SUCCESS);
}

int CBL_GetVolumeAccesses(const char *strName, postVolumeAccess cb) {
    Store s;
    int rc = open_store(&s, strName);
    if (rc != CBL_SUCCESS)
        return rc;
    if (!valid(&s, "access", A_WRITE + 1))
        return close_store(&s, 0, CBL_INTERNAL_FAILURE);
    for (int i = 0; (i = store_find(&s, i, "access", 0, "access")) >= 0; i++) {
        VolumeAccess a = { s.r[i].f[A_VOLUME], s.r[i].f[A_VOLLIST], atoi(s.r[i].f[A_READ]), atoi(s.r[i].f[A_WRITE]) };
        cb(&a);
    }
    return close_store(&s, 0, CBL_SUCCESS);
}

/* Binding checks (OldCBLClient cases 3 to 6). */
void testCallback(ClientCall cb) {
    cb("message from the CBL_API library");
}

/* Calls back with the store's first volume. */
void testPostVolCallback(void (*cb)(OldVolume *)) {
    Store s;
    Volume v;
    if (store_load(&s) != 0)
        return;
    int i = store_find(&s, 0, "volume", 0, "volume");
    if (i >= 0 && valid(&s, "volume", V_FIELDS)) {
        volume_from_rec(&s.r[i], &v);
        cb(&v.v);
    }
    store_free(&s);
}

void testVolumeArrayParm(OldVolume *volumes, int nCount) {
    for (int i = 0; i < nCount; i++)
        printf("CBL_API: volumes[%d].strDescription = %s\n", i, volumes[i].strDescription ? volumes[i].strDescription : "(null)");
    fflush(stdout);
}

OldVolume *testGettingAnArrayOfVols(int nCount) {
    char buf[32];
    OldVolume *vols = calloc(nCount > 0 ? nCount : 1, sizeof(OldVolume));
    for (int i = 0; i < nCount; i++) {
        snprintf(buf, sizeof buf, "Volume_%d", i);
        vols[i].strName = strdup(buf);
    }
    return vols;
}

void testFreeVolumes(OldVolume *volumes, int nCount) {
    for (int i = 0; i < nCount; i++)
        free(volumes[i].strName);
    free(volumes);
    printf("CBL_API: freed %d volumes\n", nCount);
    fflush(stdout);
}
